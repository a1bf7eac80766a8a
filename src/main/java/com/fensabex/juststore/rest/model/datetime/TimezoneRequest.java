/*
 * Mutable request body with one timezone string; nothing here checks that it names a real zone,
 * and the empty constructor leaves it null.
 */
package com.fensabex.juststore.rest.model.datetime;

/**
 * The request struct for settings a new timezone
 */
public class TimezoneRequest {
    private String timezone;

    public TimezoneRequest(final String timezone) {
        this.timezone = timezone;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(final String timezone) {
        this.timezone = timezone;
    }

    public TimezoneRequest() {
    }
}
