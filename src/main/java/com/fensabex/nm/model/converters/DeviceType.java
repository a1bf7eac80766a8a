/*
 * Device kinds with the default toString, so the converter lowercases their names to strings such
 * as ethernet.
 */
package com.fensabex.nm.model.converters;

public enum DeviceType {
	ETHERNET,
	BOND,
	BRIDGE,
	TEAM,
	WIFI,
	LOOPBACK,
	UNDEFINED
}
