/*
 * Tells the logging domain, through LoggingAvailable, that a log source named "system" is
 * available, matching the system-journal methods.
 */
package com.fensabex.juststore.logging.components;

import com.fensabex.juststoredomain.components.interfaces.logging.LoggingAvailable;

import org.springframework.stereotype.Component;

@Component
public class SystemLoggingAvail implements LoggingAvailable {

    public static String SERVICE_NAME = "system";

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }
}
