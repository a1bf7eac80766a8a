/*
 * Wraps a single host name string, with a getter but no setter.
 */
package com.fensabex.juststore.rest.model.network;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class Hostname {

    @Getter
    private String hostname;

}
