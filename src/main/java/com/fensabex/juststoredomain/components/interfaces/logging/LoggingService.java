/*
 * Contract for reading logs by service path, either in full or the last given number of lines, for
 * preparing a downloadable log file asynchronously, and for registering or removing observers per
 * path.
 */
package com.fensabex.juststoredomain.components.interfaces.logging;

import com.fensabex.juststoredomain.model.logging.LogMessage;
import com.fensabex.juststoredomain.model.logging.LogObserver;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public interface LoggingService
{
	List<String> getAvailableLoggingSubscribePaths();

	List<LogMessage> getFullLog(String servicePath);
	
	List<LogMessage> getLastLog(String servicePath, int lines);
	
	CompletableFuture<Path> prepareLogFileForDownload();

	void registerObserver(String servicePath, LogObserver logObserver);
	
	void removeObserver(String servicePath, LogObserver logObserver);
	
}
