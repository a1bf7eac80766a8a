/*
 * Holds a global alert switch, a timeout and the list of per-node alert settings; Lombok supplies
 * accessors, equals and hashCode, and the constructor stores the list as passed, without copying.
 */
package com.fensabex.juststoredomain.model.alert;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
@EqualsAndHashCode
public class AlertConfigD {
    private boolean enable;
    private long timeoutMS;
    private List<AlertNodeConfigD> alertNodeConfigs;

    public AlertConfigD(final boolean enable, final long timeoutMS, final List<AlertNodeConfigD> alertNodeConfigs) {
        this.enable = enable;
        this.timeoutMS = timeoutMS;
        this.alertNodeConfigs = alertNodeConfigs;
    }

    public AlertConfigD() {
    }
}
