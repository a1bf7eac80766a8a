/*
 * Carries one log record to LogObserver implementations: a service name, a numeric timestamp, the
 * message text and a syslog identifier.
 */
package com.fensabex.juststoredomain.model.logging;

public class LogMessage {
    /**
     * The class has only the implicit no-arg constructor, so every instance starts with null
     * strings and a timestamp of 0 until the setters fill it.
     */
    private String serviceName;
    private long timestamp;
    private String logMessage;
    private String syslogIdentifier;

    public String getServiceName() {
        return this.serviceName;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getLogMessage() {
        return this.logMessage;
    }

    public String getSyslogIdentifier() {
        return this.syslogIdentifier;
    }

    public void setServiceName(final String serviceName) {
        this.serviceName = serviceName;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLogMessage(final String logMessage) {
        this.logMessage = logMessage;
    }

    public void setSyslogIdentifier(final String syslogIdentifier) {
        this.syslogIdentifier = syslogIdentifier;
    }
}
