/*
 * Turns lines of the Iconik gateway log into LogMessage objects, keeping a timestamp and the
 * message text. It also reports which file the logging layer should read, taking that path from
 * IconikService.
 */
package com.fensabex.juststore.iconik.service;

import com.fensabex.juststoredomain.components.interfaces.iconik.IconikService;
import com.fensabex.juststoredomain.components.interfaces.logging.LoggingCustomAvailableFileBased;
import com.fensabex.juststoredomain.model.logging.LogMessage;

import io.vavr.control.Try;

import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class IconikLogFileSupport implements LoggingCustomAvailableFileBased {

	/**
	 * Matches lazily from the first "[" up to the next comma. Group 0 keeps both delimiters, which
	 * is why the date pattern below also starts with "[" and ends with ",".
	 */
	private Pattern patternTime = Pattern.compile("\\[(.*?)\\,");  
	private String pattern = "[yyyy-MM-dd HH:mm:ss,";
	private SimpleDateFormat format = new  SimpleDateFormat(pattern);

	/////// For injecting the logging file
	@Autowired
	private IconikService service;

	@Override
	public Path logFile() {	
		// Try turns any exception from the service, including the not-installed
		// IllegalStateException, into a null path.
		return Try.of(service::getLogFile).getOrNull();
	}

	@Override
	public LogMessage convertToLogMessage(String logLine) {
		LogMessage message = new LogMessage();
		Matcher matcher = patternTime.matcher(logLine);
		if (matcher.find())
		{
			String time = matcher.group(0);		
			
			try {
				// getTime is in milliseconds, and multiplying by 1000 gives microseconds. The
				// digits after the comma are not matched, so sub-second precision is dropped: a
				// line whose time ends in ",789" gets a timestamp ending in 000000.
				long micro = format.parse(time).getTime() * 1000;
				message.setTimestamp(micro);
			} catch (ParseException e) {
				// If parsing fails, the timestamp stays unset but the message text is still filled
				// in.
				e.printStackTrace();
			}
		}
		//removes info and time
		String logM = logLine.substring(logLine.indexOf("]") + 1);
		message.setLogMessage(logM);
		return message;
	}

	@Override
	public String getServiceName() {
		return "Iconic-File-Log";
	}

}
