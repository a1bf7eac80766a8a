/*
 * Holds the stored alert settings: a global on/off switch, the minimum gap between repeat emails
 * (one day by default), and per-node switches.
 */
package com.fensabex.notification.model;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class AlertConfig {

    private boolean enable = true;

    private long timeoutMS = TimeUnit.DAYS.toMillis(1);

    private Set<AlertNodeConfig> alertNodeConfigs;
}
