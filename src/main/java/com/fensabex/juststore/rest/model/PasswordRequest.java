/*
 * Request body carrying one password; the empty constructor leaves it null, which the password
 * update handler rejects.
 */
package com.fensabex.juststore.rest.model;

public class PasswordRequest {
    String password;

    public PasswordRequest(final String password) {
        this.password = password;
    }

    public PasswordRequest() {}

    public String getPassword() {
        return password;
    }
}
