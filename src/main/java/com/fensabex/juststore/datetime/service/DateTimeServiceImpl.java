/*
 * Checks and forwards clock and timezone changes to TimeDateCtl. Timezone reads also pass through
 * to it. setTime only forwards a string that strict parsing consumes in full against "yyyy-MM-dd
 * HH:mm:ss". setTimeZone only forwards a name found in the controller's own list. getTime reads
 * the JVM clock directly, not the controller.
 */
package com.fensabex.juststore.datetime.service;

import com.fensabex.juststore.datetime.component.TimeDateCtl;
import com.fensabex.juststoredomain.components.interfaces.datetime.DateTimeService;
import com.fensabex.juststoredomain.components.interfaces.service.ServiceManager;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class DateTimeServiceImpl implements DateTimeService {
	private static final Logger log = LoggerFactory.getLogger(DateTimeServiceImpl.class);
	/**
	 * One formatter is shared by every caller, and SimpleDateFormat is not thread-safe, so
	 * validateTime parses under a lock on it.
	 */
	private final SimpleDateFormat sdfrmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Autowired
	private TimeDateCtl dateCtl;
	@Autowired
	private ServiceManager serviceManager;

	@PostConstruct
	private void init() {
		// Strict parsing rejects out-of-range values such as month 13 or hour 25 instead of
		// rolling them over.
		sdfrmt.setLenient(false);
	}

	@Override
	public void setTime(final String time) {

		validateTime(time);

		dateCtl.setTime(time);
	}

	private void validateTime(String time) {
		Assert.notNull(time, "time cannot be null");
		// The trim only rejects blank input; the untrimmed string is parsed, so leading spaces
		// fail the format check.
		Assert.hasLength(time.trim(), "time cannot be empty");

		try {
			// This parse overload returns null instead of throwing and leaves the index at 0 on
			// failure. Comparing the index with the length catches both an outright failure and
			// trailing text after a valid timestamp.
			final ParsePosition pos = new ParsePosition(0);
			synchronized (sdfrmt) {
				sdfrmt.parse(time, pos);
			}
			if (pos.getIndex() != time.length()) {
				throw new ParseException(time, pos.getIndex());
			}
		} catch (ParseException e) {
			// Every parse problem becomes an unchecked RuntimeException, so callers never see the
			// checked ParseException.
			throw new RuntimeException(time + "is not in valid format, needs to be in format: \"yyyy-MM-dd HH:mm:ss\"");
		}

	}

	@Override
	public void setTimeZone(final String timezone) {
		Assert.notNull(timezone, "timezone cannot be null");

		// The list is fetched again on every call and matched exactly, including case.
		Assert.isTrue(dateCtl.getAvailableTimezones().contains(timezone),
				"Timezone: " + timezone + " doesn't exist in list of available timezones");

		dateCtl.setTimeZone(timezone);
	}

	@Override
	public String getTimezone() {
		return dateCtl.getTimezone();
	}

	@Override
	public List<String> getAvailableTimezones() {
		return dateCtl.getAvailableTimezones();
	}

	@Override
	public long getTime() {
		return System.currentTimeMillis();
	}
}
