/*
 * Pairs a sharepoint name with a QuotaLimits value; both are read through getters and printed by
 * the generated toString.
 */
package com.fensabex.juststore.rest.model.quota;

import com.fensabex.juststoredomain.model.quota.QuotaLimits;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@ToString
public class SetQuotaLimitRequest {
    @Getter
    private String sharepointName;
    @Getter
    private QuotaLimits limits;
}
