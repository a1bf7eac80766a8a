/*
 * Runs once per request, before the URL rules. It reads the Authorization header, checks the token
 * with JwtUtils, loads the named user through SecurityServiceImpl and, on success, stores that
 * user as the current authentication. It never rejects a request itself: a missing or bad token
 * only leaves the request unauthenticated.
 */
package com.fensabex.juststore.security.jwt;

import com.fensabex.juststore.security.model.SecurityUser;
import com.fensabex.juststore.security.service.SecurityServiceImpl;

import io.vavr.control.Try;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Authenticates a request that carries a valid "Authorization: Bearer" token.
 */
@Component
public class AuthTokenFilter extends OncePerRequestFilter {

    private static final String BEARER = "Bearer ";

    @Autowired
    private JwtUtils jwtUtils;

    @Autowired
    private SecurityServiceImpl securityService;

    @Override
    protected void doFilterInternal(final HttpServletRequest request, final HttpServletResponse response,
                                    final FilterChain filterChain) throws ServletException, IOException {
        final String header = request.getHeader("Authorization");
        // The prefix match is case-sensitive and needs the space, so "bearer abc" is ignored. For
        // "Bearer abc" the token is "abc".
        if (header != null && header.startsWith(BEARER)) {
            final String token = header.substring(BEARER.length());
            // The token is parsed twice, once here to check it and once to read its subject. An
            // expired or wrongly signed token stops here.
            if (jwtUtils.validateJwtToken(token)) {
                // A token of a user deleted since it was issued authenticates nobody.
                Try.of(() -> securityService.loadUserByUsername(jwtUtils.getUserNameFromJwtToken(token)))
                    .forEach(user -> setAuthentication(user));
            }
        }
        // Always continues the chain, so open paths work without a token and protected ones are
        // refused later by the URL rules.
        filterChain.doFilter(request, response);
    }

    private static void setAuthentication(final SecurityUser user) {
        // The credentials are null because the token already proved the identity; the authorities
        // come from the user's role.
        SecurityContextHolder.getContext().setAuthentication(
            new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities()));
    }
}
