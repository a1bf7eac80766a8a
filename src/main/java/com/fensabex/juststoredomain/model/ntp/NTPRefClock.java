/*
 * Describes a reference clock by its type and parameter string, plus polling, rate, filter, offset
 * and selection options; type and parameter start null.
 */
package com.fensabex.juststoredomain.model.ntp;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NTPRefClock {
	
	private NTPRefClockType refClockType;
	private String parameter;
	private int poll = 4;
	private int dpoll = 0;
	private int rate = 1;
	private int maxlockage = 2;
	private boolean pps;
	private double offset = 0.0;
	private int stratum = 0;
	private int filter = 64;
	private boolean prefer;
	private boolean noselect;
	private boolean trust;
	private boolean require;
	private boolean tai;
}
