/*
 * Names a loggable service; its logging type defaults to SERVICE.
 */
package com.fensabex.juststoredomain.components.interfaces.logging;

public interface LoggingAvailable
{
	String getServiceName();
	
	default LoggingType getType()
	{
		return LoggingType.SERVICE;
	}
}
