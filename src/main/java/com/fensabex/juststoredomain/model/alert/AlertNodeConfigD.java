/*
 * One node's alert setting: name, enabled flag and description; AlertConfigD keeps a list of
 * these.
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
public class AlertNodeConfigD {
    private String alertName;
    private boolean enabled;
    private String description;
}
