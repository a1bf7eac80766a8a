/*
 * Holds a channel and device number pair. ReportedChannelConverter fills it from text, and the
 * monitoring service maps incoming stats into it before asking arcconf to identify a device.
 */
package com.fensabex.systemmonitoring.model.raid;

public class ReportedChannel {

	private int channel;

	private int device;

	public ReportedChannel(int channel, int device) {
		super();
		this.channel = channel;
		this.device = device;
	}

	/**
	 * Leaves both channel and device at 0 until the setters are called.
	 */
	public ReportedChannel() {
	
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
