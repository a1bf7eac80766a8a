/*
 * Contract for reading and writing IconikSettings and locating a log file. By extending
 * LoggingAvailable it also reports a service name, with the SERVICE logging type unless
 * overridden.
 */
package com.fensabex.juststoredomain.components.interfaces.iconik;

import com.fensabex.juststoredomain.components.interfaces.logging.LoggingAvailable;
import com.fensabex.juststoredomain.components.interfaces.service.ServiceAvailability;
import com.fensabex.juststoredomain.model.Iconik.IconikSettings;

import java.nio.file.Path;

public interface IconikService extends ServiceAvailability, LoggingAvailable
{
	IconikSettings getSettings();
	
	void setSettings(IconikSettings settings);

	Path getLogFile();

}
