/*
 * Logging source backed by a file: it supplies a possibly null log path, turns each string into a
 * LogMessage, and reports FILE_BASED.
 */
package com.fensabex.juststoredomain.components.interfaces.logging;

import com.fensabex.juststoredomain.model.logging.LogMessage;

import java.nio.file.Path;

import org.springframework.lang.Nullable;

public interface LoggingCustomAvailableFileBased extends LoggingAvailable
{
	@Nullable
	Path logFile();
	
	LogMessage convertToLogMessage(String string);
	
	@Override
	default LoggingType getType()
	{
		return LoggingType.FILE_BASED;
	}
}
