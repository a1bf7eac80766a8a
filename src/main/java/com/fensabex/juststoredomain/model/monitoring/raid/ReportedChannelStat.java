/*
 * Holds a channel number and a device number as two ints. Both are 0 after the no-argument
 * constructor, so a zero pair cannot be told apart from one never set.
 */
package com.fensabex.juststoredomain.model.monitoring.raid;

public class ReportedChannelStat {

    private int channel;

    private int device;

    public ReportedChannelStat(int channel, int device) {
        this.channel = channel;
        this.device = device;
    }

    public ReportedChannelStat() {
    }

    public int getChannel() {
        return channel;
    }

    public int getDevice() {
        return device;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDevice(int device) {
        this.device = device;
    }

}
