/*
 * Enumerates the teaming modes a Team or TeamSettings can hold.
 */
package com.fensabex.juststoredomain.model.network.master;

public enum TeamingMode {
    ROUNDROBIN,
    BROADCAST,
    ACTIVEBACKUP,
    LOADBALANCE,
    LACP,
    RANDOM;
}
