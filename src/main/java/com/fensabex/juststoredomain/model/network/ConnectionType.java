/*
 * Lists connection kinds. Every constant except UNKNOWN overrides toString to return a lowercase
 * type string, so the printed text differs from the constant name.
 */
package com.fensabex.juststoredomain.model.network;

/**
 * Enum.valueOf matches constant names such as ETHERNET, not toString text such as 802-3-ethernet.
 */
public enum ConnectionType {
	/**
	 * UNKNOWN has no override, so toString returns "UNKNOWN".
	 */
	UNKNOWN,
	ETHERNET {
		public String toString(){
			return "802-3-ethernet";
		}
	},
	WIRELESS {
		public String toString(){
			return "802-11-wireless";
		}
	},
	WIMAX {
		public String toString(){
			return "wimax";
		}
	},
	GSM {
		public String toString(){
			return "gsm";
		}
	},
	CDMA {
		public String toString(){
			return "cdma";
		}
	},
	INFINIBAND {
		public String toString(){
			return "infiniband";
		}
	},
	ADSL {
		public String toString(){
			return "adsl";
		}
	},
	BLUETOOTH {
		public String toString(){
			return "bluetooth";
		}
	},
	VPN {
		public String toString(){
			return "vpn";
		}
	},
	OLPCMESH {
		public String toString(){
			return "802-11-olpc-mesh";
		}
	},
	VLAN {
		public String toString(){
			return "vlan";
		}
	},
	BOND {
		public String toString(){
			return "bond";
		}
	},
	TEAM {
		public String toString(){
			return "team";
		}
	},
	BRIDGE {
		public String toString(){
			return "bridge";
		}
	}
}
