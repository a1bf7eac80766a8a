/*
 * Kinds of network device, plus UNDEFINED and NOT_FOUND markers.
 */
package com.fensabex.juststoredomain.model.network;

public enum DeviceType {
	ETHERNET,
	BOND,
	BRIDGE,
	TEAM,
	WIFI,
	LOOPBACK,
	UNDEFINED,
	NOT_FOUND
}
