/*
 * Wraps one sharepoint name, readable through a getter and printed by the generated toString.
 */
package com.fensabex.juststore.rest.model.permissions;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@ToString
public class RequestFixPermission {
    @Getter
    private String sharepointName;
}
