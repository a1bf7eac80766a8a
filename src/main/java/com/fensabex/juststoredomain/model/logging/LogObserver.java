/*
 * Callback contract: implementers receive each LogMessage that is passed to newLogMessage.
 */
package com.fensabex.juststoredomain.model.logging;

public interface LogObserver {

    void newLogMessage(LogMessage message);

}
