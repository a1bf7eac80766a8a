/*
 * Request body with one active flag; as a primitive boolean it defaults to false rather than null
 * when built empty.
 */
package com.fensabex.juststore.rest.model.network;

import lombok.ToString;

@ToString
public class ModifyConnectionActiveRequest {
    private boolean active;

    public ModifyConnectionActiveRequest(final boolean active) {
        this.active = active;
    }

    public ModifyConnectionActiveRequest() {
    }

    public boolean isActive() {
        return active;
    }
}
