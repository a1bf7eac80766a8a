/*
 * Describes one segment of a logical device: its group and segment numbers, a status text, and the
 * enclosure, slot and serial number of the disk it sits on.
 */
package com.fensabex.juststoredomain.model.monitoring.raid;

public class SegmentStats {

    /**
     * Starts at -1 rather than 0, as do enclosure and slot, so on an instance from the no-argument
     * constructor these read -1 until set. segmentNumber has no such initializer and starts at 0.
     */
    private int groupNumber = -1;

    private int segmentNumber;

    private String status;

    private int enclosure = -1;

    private int slot = -1;

    private String serialNumber;

    public int getGroupNumber() {
        return groupNumber;
    }

    public int getSegmentNumber() {
        return segmentNumber;
    }

    public String getStatus() {
        return status;
    }

    public int getEnclosure() {
        return enclosure;
    }

    public int getSlot() {
        return slot;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setSegmentNumber(int segmentNumber) {
        this.segmentNumber = segmentNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setEnclosure(int enclosure) {
        this.enclosure = enclosure;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Overwrites the -1 initial values with whatever it is given.
     */
    public SegmentStats(int groupNumber, int segmentNumber, String status, int enclosure, int slot, String serialNumber) {
        this.groupNumber = groupNumber;
        this.segmentNumber = segmentNumber;
        this.status = status;
        this.enclosure = enclosure;
        this.slot = slot;
        this.serialNumber = serialNumber;
    }

    public SegmentStats() {
    }
}
