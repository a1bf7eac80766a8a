/*
 * Separates file-based logging sources from service ones; SERVICE is LoggingAvailable's default.
 */
package com.fensabex.juststoredomain.components.interfaces.logging;

public enum  LoggingType
{
	FILE_BASED,
	SERVICE
}
