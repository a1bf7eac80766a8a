/*
 * Request body holding a single new name string, which stays null when built empty.
 */
package com.fensabex.juststore.rest.model;

public class NameRequest {
    private String newName;

    public NameRequest(final String newName) {
        this.newName = newName;
    }

    public NameRequest() {

    }

    public String getNewName() {
        return newName;
    }
}
