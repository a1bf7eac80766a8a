/*
 * Keeps refresh tokens in an in-memory list, so they do not survive a restart. save stores a copy
 * made with BeanUtils.copyProperties, and findByToken and list return copies. Callers therefore
 * never hold the stored objects, and must delete and save again to change one. Every public method
 * except saveAll is synchronized, and saveAll goes through the synchronized save.
 */
package com.fensabex.juststore.security.repository;

import com.fensabex.juststore.security.model.RefreshToken;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Repository;

@Repository
public class RefreshTokenRepository {

    private final List<RefreshToken> tokens = new ArrayList<>();

    public synchronized void save(RefreshToken entity) {

        RefreshToken newInstance = copyToken(entity);
        tokens.add(newInstance);
    }

    private RefreshToken copyToken(RefreshToken entity) {
        RefreshToken newInstance = new RefreshToken();
        BeanUtils.copyProperties(entity, newInstance);
        return newInstance;
    }

    public void saveAll(Iterable<RefreshToken> entities) {
        entities.forEach(this::save);
    }

    public synchronized RefreshToken findByToken(String token) {
        return copyToken(findByTokenNoCopy(token));
    }

    /**
     * Linear scan that returns the stored instance itself. It throws a RuntimeException when no
     * token matches, which useRefreshToken turns into null through Try.
     */
    private RefreshToken findByTokenNoCopy(String token) {
        return tokens.stream().filter(refreshToken -> refreshToken.getToken().equals(token))
            .findFirst().orElseThrow(() -> new RuntimeException("Cant find token: " + token));
    }

    public synchronized void delete(String token) {
        final RefreshToken byToken = findByTokenNoCopy(token);
        // RefreshToken does not override equals, so remove matches by identity and removes exactly
        // the instance found.
        tokens.remove(byToken);
    }

    public synchronized List<RefreshToken> list() {
        return tokens.stream().map(this::copyToken).collect(Collectors.toList());
    }
}
