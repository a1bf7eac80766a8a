/*
 * Whether IP settings are configured automatically or manually.
 */
package com.fensabex.juststoredomain.model.network;

public enum IPMethod {
	AUTO,
	MANUAL
}
