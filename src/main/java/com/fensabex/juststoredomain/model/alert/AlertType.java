/*
 * The two alert levels an AlertInfo can carry.
 */
package com.fensabex.juststoredomain.model.alert;

public enum AlertType {
    WARNING,
    CRITICAL
}
