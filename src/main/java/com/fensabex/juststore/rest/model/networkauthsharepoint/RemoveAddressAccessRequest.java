/*
 * Holds an IP address and a subnet with getters only; the subnet is a primitive, so it defaults to
 * 0.
 */
package com.fensabex.juststore.rest.model.networkauthsharepoint;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class RemoveAddressAccessRequest {

    @Getter
    private String ip;

    @Getter
    private int subnet;

}
