/*
 * Holds one journal entry parsed from JSON, with Jackson routing the MESSAGE, SYSLOG_IDENTIFIER
 * and __REALTIME_TIMESTAMP keys into fields through the annotated setters while Lombok generates
 * the getters.
 */
package com.fensabex.juststore.logging.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Getter;

@Getter
public class JournalCtlMessage {

    @JsonProperty("MESSAGE")
    private String message;

    @JsonProperty("SYSLOG_IDENTIFIER")
    private String syslogIdentifier;

    /**
     * The field is a primitive, so an entry without this key leaves the timestamp at 0 rather than
     * null.
     */
    @JsonProperty("__REALTIME_TIMESTAMP")
    private long timestamp;

    @JsonProperty("MESSAGE")
    public void setMessage(final String message) {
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
