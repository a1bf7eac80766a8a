/*
 * IP address methods, which the converter stores as manual and auto.
 */
package com.fensabex.nm.model.converters;

public enum IPMethod {
	MANUAL,
	AUTO
}
