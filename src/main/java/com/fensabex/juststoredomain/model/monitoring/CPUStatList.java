/*
 * Wraps a list of CPUStat entries in one object; the list is stored and returned by reference, and
 * it is null after the no-arg constructor.
 */
package com.fensabex.juststoredomain.model.monitoring;

import java.util.List;

public class CPUStatList {
    private List<CPUStat> cpuStats;

    public List<CPUStat> getCpuStats() {
        return this.cpuStats;
    }

    public void setCpuStats(final List<CPUStat> cpuStats) {
        this.cpuStats = cpuStats;
    }

    public CPUStatList(final List<CPUStat> cpuStats) {
        this.cpuStats = cpuStats;
    }

    public CPUStatList() {
    }
}
