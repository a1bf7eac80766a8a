/*
 * Request body holding the new name for a connection as a plain string; it is null when built
 * empty, and @ToString prints it.
 */
package com.fensabex.juststore.rest.model.network;

import lombok.ToString;

@ToString
public class ModifyConnectionNameRequest {
    private String newConnectionName;

    public ModifyConnectionNameRequest(final String newConnectionName) {
        this.newConnectionName = newConnectionName;
    }

    public ModifyConnectionNameRequest() {
    }

    public String getNewConnectionName() {
        return newConnectionName;
    }
}
