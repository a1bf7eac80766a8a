/*
 * Source modes, each chosen from the first-column symbol in ChronyNtpService.
 */
package com.fensabex.juststore.datetime.model.daemon;

public enum ChronySourceMode {
	SERVER, PEER, REF_CLOCK;
}
