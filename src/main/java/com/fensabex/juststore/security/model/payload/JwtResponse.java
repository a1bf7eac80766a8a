/*
 * The answer to a login: an access token, a refresh token, the token type, and the user's name and
 * role, set through setters or the all-arguments constructor.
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
public class JwtResponse {

    private String token;
    private String refreshToken;
    private String type;
    private String username;
    private Role role;
}
