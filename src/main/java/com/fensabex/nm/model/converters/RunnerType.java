/*
 * Team runner choices, which RunnerConverter stores by lowercased name, for example loadbalance.
 */
package com.fensabex.nm.model.converters;

public enum RunnerType {
	ROUNDROBIN,
	BROADCAST,
	ACTIVEBACKUP,
	LOADBALANCE,
	LACP,
	RANDOM
}
