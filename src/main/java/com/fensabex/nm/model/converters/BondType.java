/*
 * Lists bonding modes. Each constant's toString gives the option text, so converters compare
 * against strings such as mode=active-backup rather than against the constant name.
 */
package com.fensabex.nm.model.converters;

public enum BondType {
	/**
	 * Every toString here is already lowercase, so the lowercasing in BondTypeConverter leaves it
	 * unchanged.
	 */
	BALANCERRR {
		public String toString() { return "mode=balance-rr"; }
	},
	BROADCAST {
		public String toString() { return "mode=broadcast"; }
	},
	ACTIVEBACKUP {
		public String toString() { return "mode=active-backup"; }
	},
	BALANCEXOR {
		public String toString() { return "mode=balance-xor"; }
	},
	EIGHTZEROTWO {
		public String toString() { return "mode=802.3ad"; }
	},
	BALANCETLB {
		public String toString() { return "mode=balance-tlb"; }
	},
	BALANCEALB {
		public String toString() { return "mode=balance-alb"; }
	}
}
