/*
 * Stores one alert node's on/off switch, keyed by the node's name.
 */
package com.fensabex.notification.model;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class AlertNodeConfig {

    private String alertName;

    private boolean enabled;


    /**
     * Hash and equality use only alertName, so a set keeps at most one entry per name whatever the
     * enabled flag says.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getAlertName());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AlertNodeConfig that = (AlertNodeConfig) o;
        return Objects.equals(getAlertName(), that.getAlertName());
    }

}
