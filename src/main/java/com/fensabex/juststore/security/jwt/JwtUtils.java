/*
 * Turns a username into an HS256-signed token and reads it back with the same key, which is built
 * once from the configured secret after injection. AuthTokenFilter calls validateJwtToken and then
 * getUserNameFromJwtToken for each bearer token.
 */
package com.fensabex.juststore.security.jwt;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;
import io.vavr.control.Try;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Date;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Issues and checks the signed tokens of the API users.
 */
@Component
public class JwtUtils {

    private static final Logger log = LoggerFactory.getLogger(JwtUtils.class);

    @Value("${juststore.app.jwtSecret}")
    private String jwtSecret;

    @Value("${juststore.app.jwtExpirationMs}")
    private int jwtExpirationMs;

    private Key key;

    /**
     * The secret needs at least 32 bytes for HMAC-SHA256.
     */
    @PostConstruct
    private void init() {
        // Uses the UTF-8 bytes of the secret, so its length in bytes, not characters, counts. A
        // secret that is too short makes this initialisation throw, so the bean cannot start.
        key = Keys.hmacShaKeyFor(jwtSecret.getBytes(StandardCharsets.UTF_8));
    }

    public String generateJwtToken(final String username) {
        final Date now = new Date();
        // The expiry is the issue time plus jwtExpirationMs, so 3600000 gives a token valid for
        // one hour. The sum is a long because getTime returns a long.
        return Jwts.builder()
            .setSubject(username)
            .setIssuedAt(now)
            .setExpiration(new Date(now.getTime() + jwtExpirationMs))
            .signWith(key, SignatureAlgorithm.HS256)
            .compact();
    }

    public String getUserNameFromJwtToken(final String token) {
        // Throws when the signature does not match this key, the token is malformed or it has
        // expired, so a subject is returned only from a valid token.
        return Jwts.parserBuilder().setSigningKey(key).build().parseClaimsJws(token).getBody().getSubject();
    }

    public boolean validateJwtToken(final String token) {
        // Turns any parse failure into false and logs only the exception message, not the token,
        // at info level.
        return Try.of(() -> getUserNameFromJwtToken(token))
            .onFailure(e -> log.info("Invalid JWT token: {}", e.getMessage()))
            .isSuccess();
    }
}
