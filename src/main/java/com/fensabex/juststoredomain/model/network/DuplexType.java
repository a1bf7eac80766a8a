/*
 * Duplex mode of a link: full, half, or UNKNOWN.
 */
package com.fensabex.juststoredomain.model.network;

public enum DuplexType {
	UNKNOWN,
	FULL,
	HALF
}
