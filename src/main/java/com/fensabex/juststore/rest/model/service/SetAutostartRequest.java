/*
 * Pairs a name with an autostart flag; the primitive flag defaults to false under no-argument
 * construction.
 */
package com.fensabex.juststore.rest.model.service;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class SetAutostartRequest {
    @Getter
    private String name;

    @Getter
    private boolean autostart;
}
