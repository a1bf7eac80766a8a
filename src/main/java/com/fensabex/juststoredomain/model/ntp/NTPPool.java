/*
 * Describes a pool source with the same fields and defaults as NTPServer, plus maxsources, which
 * defaults to 4.
 */
package com.fensabex.juststoredomain.model.ntp;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NTPPool {
	private String hostname;
	private int minpoll = 6;
	private int maxpoll = 10;
	private boolean iburst;
	private boolean burst;
	private double maxdelay = 3.0;  //default is 3.0d
	private double offset = 0.0;
	private boolean prefer;
	private boolean noselect;
	private boolean trust;
	private boolean require;
	private int polltarget = 8;
	private int port = 123;
	private int maxsources = 4;
}
