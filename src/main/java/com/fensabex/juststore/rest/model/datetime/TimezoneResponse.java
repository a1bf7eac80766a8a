/*
 * Mutable response body reporting one timezone as a string; the empty constructor leaves it null
 * and the setter allows filling it afterwards.
 */
package com.fensabex.juststore.rest.model.datetime;

public class TimezoneResponse {
    /**
     * Samples: Europe/Amsterdam
     *          America/Hermosillo
     *          CST6CDT
     */
    String timezone;

    public TimezoneResponse(final String timezone) {
        this.timezone = timezone;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(final String timezone) {
        this.timezone = timezone;
    }

    public TimezoneResponse() {}
}
