/*
 * Contract for one named alert check that returns AlertInfo on demand, with notification flags and
 * an interval.
 */
package com.fensabex.juststoredomain.model.alert;

public interface AlertNode {
    String name();
    AlertInfo runCheck();
    AlertInfo forcedReport();
    boolean soundNoise();

    boolean sendEmail();
    void notificationSent();
    int intervalMilliSeconds();
    String getDescription();
}
