/*
 * Pairs a name with a running flag, which defaults to false when the no-argument constructor is
 * used.
 */
package com.fensabex.juststore.rest.model.service;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class SetRunningRequest {
    @Getter
    private String name;

    @Getter
    private boolean running;
}
