/*
 * Builds an AlertInfo with condition false, leaving type, message and subject null.
 */
package com.fensabex.juststoredomain.model.alert;

public class AlertInfoFactory {
    public static AlertInfo createNonAlert() {
        return AlertInfo.builder().condition(false).build();
    }
}
