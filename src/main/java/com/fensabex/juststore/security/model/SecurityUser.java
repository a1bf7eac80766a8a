/*
 * Serves both as the Spring Security principal and as the JSON form of a stored user. The computed
 * getters are hidden from JSON, so only username, password and role are written. Unknown
 * properties are skipped on reading.
 */
package com.fensabex.juststore.security.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Collection;
import java.util.List;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * An API user, kept in users.txt with its encoded password. Equal by username.
 */
@NoArgsConstructor
@Getter
@Setter
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SecurityUser implements UserDetails {

    @EqualsAndHashCode.Include
    private String username;
    private String password;
    private Role role;

    @JsonIgnore
    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // A role X gives the single authority ROLE_X, the form that Spring's role checks expect.
        // The role must be set, because a null role throws here.
        return List.of(new SimpleGrantedAuthority("ROLE_" + role.name()));
    }

    @JsonIgnore
    @Override
    public boolean isAccountNonExpired() {
        // All four status flags are constant true, so Spring never refuses this account for
        // expiry, locking or being disabled.
        return true;
    }

    @JsonIgnore
    @Override
    public boolean isAccountNonLocked() {
        return true;
    }

    @JsonIgnore
    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }

    @JsonIgnore
    @Override
    public boolean isEnabled() {
        return true;
    }
}
