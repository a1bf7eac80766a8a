/*
 * Wraps one sharepoint name, with a getter and a generated toString that lists the field.
 */
package com.fensabex.juststore.rest.model.quota;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@ToString
public class RemoveQuotaLimitsRequest {
    @Getter
    private String sharepointName;
}
