package com.fensabex.juststoredomain.components.interfaces.datetime;

import java.util.List;

/**
 * The time zone is set as a region name but read back as an abbreviation, so the two values
 * differ.
 */
public interface DateTimeService {
    /**
     * Set time in format used by OS
     *
     * @param val new time
     */
    public void setTime(String val);

    /**
     * Set time zone
     *
     * @param timeZone time zone region e.g Europe/Berlin
     */
    public void setTimeZone(String timeZone);

    /**
     * Get current time zone
     *
     * @return currently set timezone in format e.g. CET
     */
    public String getTimezone();

    /**
     * Get list of available timezones in format e.g. Europe/Berlin
     */
    public List<String> getAvailableTimezones();

    public long getTime();
}
