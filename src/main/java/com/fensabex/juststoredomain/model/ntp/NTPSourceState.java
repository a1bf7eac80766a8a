/*
 * Gives the selection state reported for a source: synchronised, combined, or a reason for
 * rejection.
 */
package com.fensabex.juststoredomain.model.ntp;

public enum NTPSourceState {
	SYNCHRONISED,
	COMBINED,
	EXCLUDED,
	CONNECTION_LOST_BAD_PACKETS,
	FALSE_TICKER,
	TOO_VARIABLE
}
