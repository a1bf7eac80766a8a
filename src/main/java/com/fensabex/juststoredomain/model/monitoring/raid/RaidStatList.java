/*
 * Wraps a list of RaidStat objects as one value. Unlike the lists in RaidStat, raidStats has no
 * default and stays null after the no-argument constructor.
 */
package com.fensabex.juststoredomain.model.monitoring.raid;

import java.util.List;

public class RaidStatList {

    private List<RaidStat> raidStats;

    public List<RaidStat> getRaidStats() {
        return raidStats;
    }

    public void setRaidStats(List<RaidStat> raidStats) {
        this.raidStats = raidStats;
    }

    public RaidStatList(List<RaidStat> raidStats) {
        this.raidStats = raidStats;
    }

    public RaidStatList() {
    }

}
