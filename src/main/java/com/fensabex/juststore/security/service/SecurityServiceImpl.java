/*
 * Spring Security user details service backed by the users file repository, plus user management.
 * At startup it makes sure the default admin exists and creates it with the built-in password when
 * the lookup throws. createUser and changePassword store passwords only after PasswordEncoder
 * encodes them. changePassword replaces a user by removing it and saving the updated object.
 * deleteUser refuses the default admin.
 */
package com.fensabex.juststore.security.service;

import com.fensabex.juststore.security.exception.ForbiddenException;
import com.fensabex.juststore.security.model.Role;
import com.fensabex.juststore.security.model.SecurityUser;
import com.fensabex.juststore.security.repository.SecurityUserRespository;

import java.util.Set;

import javax.annotation.PostConstruct;

import org.modelmapper.ModelMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SecurityServiceImpl implements UserDetailsService {

    private final ModelMapper mapper = new ModelMapper();

    @Autowired
    private SecurityUserRespository userRepository;
    @Autowired
    private PasswordEncoder encoder;

    private static final String DEFAULT_USER_NAME = "toaadmin";
    private static final String DEFAULT_USER_PASSWORD = "admin.";

    @PostConstruct
    private void init() {
        // ensure default user
        try {
            // Any exception from the lookup, not only UsernameNotFoundException, leads to creating
            // the default admin.
            loadUserByUsername(DEFAULT_USER_NAME);
        } catch (Exception e) {
            createUser(DEFAULT_USER_NAME, DEFAULT_USER_PASSWORD, Role.ADMIN);
        }
    }

    @Override
    public SecurityUser loadUserByUsername(final String username) throws UsernameNotFoundException {
        // Linear scan by exact, case-sensitive name, where the first match wins. It throws
        // UsernameNotFoundException when nothing matches.
        return userRepository.list()
            .stream()
            .filter(userDetails -> userDetails.getUsername().equals(username))
            .findFirst()
            .orElseThrow(() -> new UsernameNotFoundException(
                "User Not Found with username: " + username));
    }

    public void createUser(final String username, final String password, final Role role) {

        Assert.notNull(username, "Username cannot be null");
        Assert.notNull(password, "Password cannot be null");
        Assert.notNull(role, "Role cannot be null");
        Assert.hasLength(username, "Username cannot be empty");
        Assert.hasLength(password, "Password cannot be empty");
        // Rejecting an existing name before saving keeps usernames unique in the store.
        Assert.isTrue(userRepository.list().stream().noneMatch(user -> user.getUsername().equals(username)),
            "Username already exists");

        String pEnc = encoder.encode(password);
        SecurityUser securityUser = new SecurityUser();
        securityUser.setUsername(username);
        securityUser.setPassword(pEnc);
        securityUser.setRole(role);

        userRepository.save(securityUser);
    }

    public void changePassword(final String username, final String password) {

        Assert.notNull(username, "Username cannot be null");
        Assert.notNull(password, "Password cannot be null");
        Assert.hasLength(username, "Username cannot be empty");
        Assert.hasLength(password, "Password cannot be empty");

        String pEnc = encoder.encode(password);

        SecurityUser securityUser = loadUserByUsername(username);
        // Removing first and saving afterwards replaces the stored entry instead of adding a
        // second user with the same name.
        userRepository.remove(securityUser);
        securityUser.setPassword(pEnc);
        userRepository.save(securityUser);
    }

    public Set<SecurityUser> getAllUsers() {
        return userRepository.list();
    }

    public void deleteUser(String username) {
        // Only the default admin is protected. An unknown name simply matches nothing, so nothing
        // is removed.
        if (username.equals(DEFAULT_USER_NAME)) {
            throw new ForbiddenException("Cant delete default admin user");
        }
        // Removes every user with this name, though createUser allows at most one.
        userRepository.list()
            .stream()
            .filter(securityUser -> securityUser.getUsername().equals(username))
            .forEach(securityUser -> userRepository.remove(securityUser));
    }
}
