/*
 * Mutable bean for one issued refresh token: its value, the credentials it re-authenticates, its
 * expiry, the client address it was issued to and an invalidated flag.
 */
package com.fensabex.juststore.security.model;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class RefreshToken {

    private String token;
    private String username;
    private String password;
    private Date expiredBy;
    private String remoteAddress;
    private boolean invalid;

}
