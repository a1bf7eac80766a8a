/*
 * Carries a name and a location string, read through getters; both stay null after no-argument
 * construction.
 */
package com.fensabex.juststore.rest.model.networkauthsharepoint;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class NetworkAuthSharepointRequest {

    @Getter
    private String name;

    @Getter
    private String location;


}
