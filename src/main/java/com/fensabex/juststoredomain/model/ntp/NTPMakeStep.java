/*
 * Pairs a threshold with a limit count; both fields start at zero.
 */
package com.fensabex.juststoredomain.model.ntp;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NTPMakeStep {

	private double threshold;
	
	private int limit;
}
