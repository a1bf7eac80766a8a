/*
 * Source states, each chosen from the second-column symbol in ChronyNtpService.
 */
package com.fensabex.juststore.datetime.model.daemon;

public enum ChronySourceState {
	SYNCHRONISED, COMBINED, EXCLUDED, CONNECTION_LOST_BAD_PACKETS, FALSE_TICKER, TOO_VARIABLE;
}
