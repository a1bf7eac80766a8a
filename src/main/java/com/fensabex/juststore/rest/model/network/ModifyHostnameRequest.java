/*
 * Request body carrying one new host name string; no format check is made here, and @ToString
 * prints it.
 */
package com.fensabex.juststore.rest.model.network;

import lombok.ToString;

@ToString
public class ModifyHostnameRequest {
    private String newHostName;

    public ModifyHostnameRequest(final String newHostName) {
        this.newHostName = newHostName;
    }

    public ModifyHostnameRequest() {
    }

    public String getNewHostName() {
        return newHostName;
    }
}
