/*
 * Mutable response body carrying a local time as a long; the empty constructor leaves it at 0, and
 * no unit is fixed here.
 */
package com.fensabex.juststore.rest.model.datetime;

public class TimeResponse {
    private long localTime;

    public TimeResponse(final long localTime) {
        this.localTime = localTime;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(final long localTime) {
        this.localTime = localTime;
    }

    public TimeResponse() {
    }
}
