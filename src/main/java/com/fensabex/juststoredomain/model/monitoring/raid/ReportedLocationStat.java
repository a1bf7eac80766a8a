/*
 * Holds the enclosure, slot and connector numbers of a physical device's reported location as
 * three ints.
 */
package com.fensabex.juststoredomain.model.monitoring.raid;

public class ReportedLocationStat {

    private int enclosure;

    private int slot;

    private int connector;

    public ReportedLocationStat(int enclosure, int slot, int connector) {
        this.enclosure = enclosure;
        this.slot = slot;
        this.connector = connector;
    }

    /**
     * All three numbers stay 0 with this constructor, unlike SegmentStats, whose enclosure and
     * slot start at -1.
     */
    public ReportedLocationStat() {
    }

    public int getEnclosure() {
        return enclosure;
    }

    public int getSlot() {
        return slot;
    }

    public int getConnector() {
        return connector;
    }

    public void setEnclosure(int enclosure) {
        this.enclosure = enclosure;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setConnector(int connector) {
        this.connector = connector;
    }

}
