/*
 * Request body that points at a device by controller number and reported channel, with a blink
 * duration in seconds. Only getters exist, so the values come from the constructor. Built empty,
 * both ints are 0 and the channel is null, and nothing here checks any range.
 */
package com.fensabex.juststore.rest.model.monitoring.raid;

import com.fensabex.juststoredomain.model.monitoring.raid.ReportedChannelStat;

public class RequestIdentifyDevice {
    private int controllerIdentification;
    private ReportedChannelStat channel;
    private int blinkTimeInSeconds;

    public RequestIdentifyDevice(final int controllerIdentification, final ReportedChannelStat channel, final int blinkTimeInSeconds) {
        this.controllerIdentification = controllerIdentification;
        this.channel = channel;
        this.blinkTimeInSeconds = blinkTimeInSeconds;
    }

    public RequestIdentifyDevice() {
    }

    public int getControllerIdentification() {
        return controllerIdentification;
    }

    public ReportedChannelStat getChannel() {
        return channel;
    }

    public int getBlinkTimeInSeconds() {
        return blinkTimeInSeconds;
    }
}
