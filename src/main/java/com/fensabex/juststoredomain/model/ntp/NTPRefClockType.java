/*
 * Lists the reference clock kinds an NTPRefClock can name.
 */
package com.fensabex.juststoredomain.model.ntp;

public enum NTPRefClockType {
	PPS,
	SHM,
	SOCK,
	PHC
}
