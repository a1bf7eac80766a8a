/*
 * Reports one source's runtime status: its mode, selection state, address, stratum, poll, reach,
 * last receive time and offset figures.
 */
package com.fensabex.juststoredomain.model.ntp;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NTPSourceInfo {
	private NTPSourceMode mode;
	private NTPSourceState state;
	private String address;
	private int stratum;
	private int poll;
	private int reach;
	private long lastRX;
	private double adjustedOffsetToLocalClock;
	private double actualOffsetToLocalClock;
	private double marginOfError;
}
