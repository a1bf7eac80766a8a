/*
 * Request body holding one new interface name; it is null when built empty, and nothing here
 * checks it against existing interfaces.
 */
package com.fensabex.juststore.rest.model.network;

import lombok.ToString;

@ToString
public class ModifyInterfaceLinkRequest {
    private String newInterfaceName;

    public ModifyInterfaceLinkRequest(final String newInterfaceName) {
        this.newInterfaceName = newInterfaceName;
    }

    public ModifyInterfaceLinkRequest() {
    }

    public String getNewInterfaceName() {
        return newInterfaceName;
    }
}
