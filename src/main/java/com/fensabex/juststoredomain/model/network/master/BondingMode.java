/*
 * Enumerates the bonding modes a Bond or BondSettings can hold.
 */
package com.fensabex.juststoredomain.model.network.master;

public enum BondingMode {
    BALANCERRR,
    BROADCAST,
    ACTIVEBACKUP,
    BALANCEXOR,
    EIGHTZEROTWO,
    BALANCETLB,
    BALANCEALB
}
