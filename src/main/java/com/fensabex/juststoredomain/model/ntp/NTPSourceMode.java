/*
 * Classifies a reported source as a server, a peer or a reference clock.
 */
package com.fensabex.juststoredomain.model.ntp;

public enum NTPSourceMode {
	SERVER,
	PEER,
	REF_CLOCK
}
