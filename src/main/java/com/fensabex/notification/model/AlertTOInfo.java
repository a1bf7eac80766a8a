/*
 * Records the type and epoch-millisecond time of the last email sent for one alert node.
 */
package com.fensabex.notification.model;

import com.fensabex.juststoredomain.model.alert.AlertType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class AlertTOInfo {

    private AlertType type;

    private long lastNotification;

    /**
     * Ranks WARNING as 1, CRITICAL as 2 and any other type as 0, so a higher-ranked alert can get
     * past the email timeout.
     */
    public static int getAlertRank(final AlertType type) {
        switch (type){
            case WARNING:
                return 1;
            case CRITICAL:
                return 2;
            default:
                return 0;
        }

    }
}
