/*
 * Wraps a list of PowerSupplyStat entries as one object; the list is kept by reference and is null
 * after the no-arg constructor.
 */
package com.fensabex.juststoredomain.model.monitoring;

import java.util.List;

public class PowerSupplyStatList {
    private List<PowerSupplyStat> powerSupplyStats;

    public List<PowerSupplyStat> getPowerSupplyStats() {
        return this.powerSupplyStats;
    }

    public void setPowerSupplyStats(final List<PowerSupplyStat> powerSupplyStats) {
        this.powerSupplyStats = powerSupplyStats;
    }

    public PowerSupplyStatList(final List<PowerSupplyStat> powerSupplyStats) {
        this.powerSupplyStats = powerSupplyStats;
    }

    public PowerSupplyStatList() {
    }
}
