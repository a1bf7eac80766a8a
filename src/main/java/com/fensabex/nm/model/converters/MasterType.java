/*
 * Master kinds whose toString gives the lowercase names bond, team and bridge.
 */
package com.fensabex.nm.model.converters;

public enum MasterType {
	BOND {
		public String toString() { return "bond"; }
	},
	TEAM {
		public String toString() { return "team"; }
	},
	BRIDGE {
		public String toString() { return "bridge"; }
	}
}
