/*
 * Names connection types by the strings the config uses, such as 802-3-ethernet. UNKNOWN is the
 * fallback for strings that match none.
 */
package com.fensabex.nm.model.converters;

public enum ConnectionType {
	/**
	 * UNKNOWN keeps the default toString, so its config form is its constant name.
	 * ConnectionTypeConverter lowercases that to unknown, which maps back to UNKNOWN.
	 */
	UNKNOWN,
	ETHERNET {
		public String toString() { return "802-3-ethernet"; }
	},
	WIRELESS {
		public String toString() { return "802-11-wireless"; }
	},
	WIMAX {
		public String toString() { return "wimax"; }
	},
	GSM {
		public String toString() { return "gsm"; }
	},
	CDMA {
		public String toString() { return "cdma"; }
	},
	INFINIBAND {
		public String toString() { return "infiniband"; }
	},
	ADSL {
		public String toString() { return "adsl"; }
	},
	BLUETOOTH {
		public String toString() { return "bluetooth"; }
	},
	VPN {
		public String toString() { return "vpn"; }
	},
	OLPCMESH {
		public String toString() { return "802-11-olpc-mesh"; }
	},
	VLAN {
		public String toString() { return "vlan"; }
	},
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
