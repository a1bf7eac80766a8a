/*
 * Declares user operations: create a user with or without a password, change its password, find
 * one by name, delete it, and list all users.
 */
package com.fensabex.juststoredomain.components.interfaces.users;

import com.fensabex.juststoredomain.model.users.User;

import java.util.Set;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public interface UserService {
    void updatePassword(User user, final String pass);
    User createUserWithoutPassword(User user);
    User findUserByName(String userName);
    User create(User user);
    void delete(User user);
    Set<User> listUsers();
}
