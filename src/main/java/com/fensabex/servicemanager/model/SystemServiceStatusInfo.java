/*
 * Carries a service's latest message and its timestamp as a Parseable, with each field bound by
 * @ConvertableValue to a key and a converter; values can also be set through the constructor or
 * the setters.
 */
package com.fensabex.servicemanager.model;

import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.filesharing.base.standardconverters.LongConverter;
import com.fensabex.filesharing.base.standardconverters.StringConverter;

public class SystemServiceStatusInfo extends Parseable {
    /**
     * Defaults to an empty string, and the timestamp below defaults to 0, so an object built with
     * the no-argument constructor holds no nulls.
     */
    @ConvertableValue(key = "MESSAGE", converter = StringConverter.class)
    private String latestMessage = "";

    @ConvertableValue(key = "_SOURCE_REALTIME_TIMESTAMP", converter = LongConverter.class)
    private Long latestMessageTimestamp = 0L;

    /**
     * Stores both arguments as given, without null checks, so passing null replaces the defaults
     * with null.
     */
    public SystemServiceStatusInfo(final String latestMessage, final Long latestMessageTimestamp) {
        this.latestMessage = latestMessage;
        this.latestMessageTimestamp = latestMessageTimestamp;
    }

    public SystemServiceStatusInfo() {
    }

    public String getLatestMessage() {
        return latestMessage;
    }

    public Long getLatestMessageTimestamp() {
        return latestMessageTimestamp;
    }

    public void setLatestMessage(final String latestMessage) {
        this.latestMessage = latestMessage;
    }

    public void setLatestMessageTimestamp(final Long latestMessageTimestamp) {
        this.latestMessageTimestamp = latestMessageTimestamp;
    }

    @Override
    public String toString() {
        // Builds the text through the getters; a default object prints
        // SystemServiceStatusInfo(latestMessage=, latestMessageTimestamp=0).
        return "SystemServiceStatusInfo(latestMessage=" + this.getLatestMessage()
                + ", latestMessageTimestamp=" + this.getLatestMessageTimestamp() + ")";
    }
}
