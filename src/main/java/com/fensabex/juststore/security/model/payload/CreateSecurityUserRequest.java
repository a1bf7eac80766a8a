/*
 * Carries the username, password and role for a new API user, the same three values SecurityUser
 * stores, as a mutable holder.
 */
package com.fensabex.juststore.security.model.payload;

import com.fensabex.juststore.security.model.Role;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class CreateSecurityUserRequest {

    private String username;
    private String password;
    private Role role;
}
