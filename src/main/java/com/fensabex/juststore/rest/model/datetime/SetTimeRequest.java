/*
 * Mutable request body carrying a time as a plain string; nothing here parses or checks its
 * format.
 */
package com.fensabex.juststore.rest.model.datetime;

public class SetTimeRequest {
    private String time;

    public SetTimeRequest(final String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setTime(final String time) {
        this.time = time;
    }

    public SetTimeRequest() {
    }
}
