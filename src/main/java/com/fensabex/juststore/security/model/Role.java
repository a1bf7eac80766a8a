/*
 * Roles a security user can be given when created.
 */
package com.fensabex.juststore.security.model;

public enum Role {
    ADMIN,
    CUSTOMER
}
