/*
 * Request body holding only an interface name; @ToString prints it, and it is null when the object
 * is built empty.
 */
package com.fensabex.juststore.rest.model.network;

import lombok.ToString;

@ToString
public class DeleteShapingRequest {
    private String interfaceName;

    public DeleteShapingRequest(final String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public DeleteShapingRequest() {
    }

    public String getInterfaceName() {
        return interfaceName;
    }
}
