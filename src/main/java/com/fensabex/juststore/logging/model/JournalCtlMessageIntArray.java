/*
 * Same shape as JournalCtlMessage, but for entries whose MESSAGE arrives as a JSON array of
 * numbers rather than a string, bound through the same keys.
 */
package com.fensabex.juststore.logging.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Getter;

import java.util.List;

@Getter
public class JournalCtlMessageIntArray {

    /**
     * Keeps the array's numbers in their order, and stays null when the MESSAGE key is absent.
     */
    @JsonProperty("MESSAGE")
    private List<Integer> message;

    @JsonProperty("SYSLOG_IDENTIFIER")
    private String syslogIdentifier;

    /**
     * A primitive, so a missing key leaves 0.
     */
    @JsonProperty("__REALTIME_TIMESTAMP")
    private long timestamp;

    @JsonProperty("MESSAGE")
    public void setMessage(final List<Integer> message) {
        this.message = message;
    }

    @JsonProperty("SYSLOG_IDENTIFIER")
    public void setSyslogIdentifier(final String syslogIdentifier) {
        this.syslogIdentifier = syslogIdentifier;
    }

    @JsonProperty("__REALTIME_TIMESTAMP")
    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

}
