/*
 * Holds the local-clock settings, with stratum and distance defaults and orphan off.
 */
package com.fensabex.juststoredomain.model.ntp;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NTPLocal {
	private int stratum = 10;
	private int distance = 1;
	private boolean orphan;
}
