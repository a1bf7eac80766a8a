/*
 * Issues and redeems refresh tokens kept in RefreshTokenRepository. assignNewRefreshToken creates
 * a random 24-character token expiring jwtRefreshExpirationMs from now, and first invalidates that
 * user's tokens from other addresses. useRefreshToken requires the token to exist, be unexpired
 * and not invalidated, then deletes it so each token works once. A scheduled task purges expired
 * tokens once every refresh lifetime.
 */
package com.fensabex.juststore.security.service;

import com.fensabex.juststore.security.exception.UnauthorizedException;
import com.fensabex.juststore.security.model.RefreshToken;
import com.fensabex.juststore.security.repository.RefreshTokenRepository;

import io.vavr.control.Try;

import java.security.SecureRandom;
import java.util.Date;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.RandomStringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class RefreshTokenService {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Autowired
    private RefreshTokenRepository repository;

    @Value("${juststore.app.jwtExpirationMs}")
    private int jwtExpirationMs;

    @Value("${juststore.app.jwtRefreshExpirationMs}")
    private int jwtRefreshExpirationMs;

    @PostConstruct
    private void checkExpiration() {
        // Startup fails unless the access lifetime is positive and the refresh lifetime is at
        // least as long.
        Assert.isTrue(jwtExpirationMs > 0,
            "juststore.app.jwtExpirationMs needs to be greater than 0 ms");
        Assert.isTrue(jwtRefreshExpirationMs >= jwtExpirationMs,
            "juststore.app.jwtRefreshExpirationMs needs to be greater than equal to juststore.app.jwtExpirationMs");
    }

    public String assignNewRefreshToken(String username, String password, String remoteAddress) {
        RefreshToken refreshToken = new RefreshToken();
        // start and end of 0 let the library choose its default character range, filtered to ASCII
        // letters and digits, drawn with SecureRandom.
        String token = RandomStringUtils.random(24, 0, 0, true, true, null, RANDOM);
        refreshToken.setToken(token);
        refreshToken.setUsername(username);
        refreshToken.setPassword(password);
        // Example: a refresh lifetime of 86400000 ms gives a token that expires 24 hours after
        // issue.
        refreshToken.setExpiredBy(new Date(new Date().getTime() + jwtRefreshExpirationMs));
        refreshToken.setRemoteAddress(remoteAddress);
        refreshToken.setInvalid(false);

        // Runs before save, so the new token is never marked invalid, and the user's tokens from
        // the same address stay usable.
        invalidateOtherTokensSameUserDifferentRemoteAddress(username, remoteAddress);

        repository.save(refreshToken);

        return token;
    }

    private void invalidateOtherTokensSameUserDifferentRemoteAddress(String username, String remoteAddress) {
        repository.list()
            .stream()
            // find all where same user but other ip
            .filter(refreshToken -> refreshToken.getUsername().equals(username)
                && !refreshToken.getRemoteAddress().equals(remoteAddress))
            .forEach(refreshToken -> {
                // delete and store invalid
                repository.delete(refreshToken.getToken());
                // list returned copies, so the flag only takes effect because the old entry was
                // deleted and this copy is saved back.
                refreshToken.setInvalid(true);
                repository.save(refreshToken);
            });
    }

    public RefreshToken useRefreshToken(String token) {
        // Try turns the repository's not-found RuntimeException into null.
        RefreshToken orNull = Try.of(() -> repository.findByToken(token)).getOrNull();
        if (orNull == null) {
            throw new UnauthorizedException("Cant find token: " + token + " possibly expired?");
        }
        // Expiry is checked before the invalid flag, so a token that is both expired and
        // invalidated is reported as expired.
        if (orNull.getExpiredBy().before(new Date())) {
            throw new UnauthorizedException(token + " is expired!");
        }
        if (orNull.isInvalid()) {
            throw new UnauthorizedException(
                token + " is invalid, signed in from another remote address");
        }
        // Deleting on use makes each refresh token single-use, so the caller needs a new one from
        // assignNewRefreshToken.
        repository.delete(token);

        return orNull;
    }

    /**
     * Runs once per refresh lifetime, so an expired token can stay stored for up to one more
     * interval, though useRefreshToken already rejects it by date.
     */
    @Scheduled(fixedRateString = "${juststore.app.jwtRefreshExpirationMs}", initialDelayString = "${juststore.app.jwtRefreshExpirationMs}")
    private void purgeOutOfTimeRefreshTokens() {
        repository.list()
            .stream()
            .filter(refreshToken -> refreshToken.getExpiredBy().before(new Date()))
            .forEach(refreshToken -> repository.delete(refreshToken.getToken()));
    }


}
