/*
 * Looks up the named user through SecurityServiceImpl and returns that user only if a password
 * check passes. Every failure, including an unknown user or a lookup that throws, ends in the same
 * UnauthorizedException, so callers cannot tell the cases apart.
 */
package com.fensabex.juststore.security.service;

import com.fensabex.juststore.security.exception.UnauthorizedException;
import com.fensabex.juststore.security.model.SecurityUser;

import io.vavr.control.Try;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

/**
 * Checks an API user's credentials.
 */
@Service
public class JwtAuthService {

    @Autowired
    private SecurityServiceImpl securityService;

    @Autowired
    private PasswordEncoder encoder;

    public SecurityUser authenticate(final String username, final String password) {
        // The raw password is checked against the stored hash with the injected encoder. A null
        // password fails without calling the encoder.
        return Try.of(() -> securityService.loadUserByUsername(username))
            .filter(user -> password != null && encoder.matches(password, user.getPassword()))
            .getOrElseThrow(() -> new UnauthorizedException("Bad credentials"));
    }

    /**
     * For a refresh: the user must still have the encoded password that the refresh token holds.
     */
    public SecurityUser authenticateEncoded(final String username, final String encodedPassword) {
        // Compares the stored hash as a plain string, so once the user's stored hash changes, a
        // refresh token holding the old one fails.
        return Try.of(() -> securityService.loadUserByUsername(username))
            .filter(user -> user.getPassword().equals(encodedPassword))
            .getOrElseThrow(() -> new UnauthorizedException("Bad credentials"));
    }
}
