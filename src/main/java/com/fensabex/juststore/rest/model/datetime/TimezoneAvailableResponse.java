/*
 * Mutable response body wrapping a list of timezone names.
 */
package com.fensabex.juststore.rest.model.datetime;

import java.util.List;

public class TimezoneAvailableResponse {
    //all timezones as a list of strings
    List<String> availableTimezones;

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getAvailableTimezones.
     */
    public TimezoneAvailableResponse(final List<String> availableTimezones) {
        this.availableTimezones = availableTimezones;
    }

    public List<String> getAvailableTimezones() {
        return availableTimezones;
    }

    public void setAvailableTimezones(final List<String> availableTimezones) {
        this.availableTimezones = availableTimezones;
    }

    public TimezoneAvailableResponse() {}
}
