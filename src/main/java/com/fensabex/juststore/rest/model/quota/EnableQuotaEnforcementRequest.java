/*
 * Holds one enforce flag; as a primitive boolean it gives false, never null, after no-argument
 * construction.
 */
package com.fensabex.juststore.rest.model.quota;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@ToString
public class EnableQuotaEnforcementRequest {
    @Getter
    private boolean enforce;
}
