/*
 * Result of one alert check: its alert type, message, subject and a condition flag, which
 * AlertInfoFactory sets false for a non-alert.
 */
package com.fensabex.juststoredomain.model.alert;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class AlertInfo {
    private AlertType type;
    private String message;
    private String subject;
    private boolean condition;

}
