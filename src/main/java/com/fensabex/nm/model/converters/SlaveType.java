/*
 * Slave port kinds, which SlaveTypeConverter stores as team, bond or bridge.
 */
package com.fensabex.nm.model.converters;

public enum SlaveType {
	TEAM,
	BOND,
	BRIDGE
}
