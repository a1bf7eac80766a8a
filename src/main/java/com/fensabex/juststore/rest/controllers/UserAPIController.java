/*
 * Defines user management by user name: creating a user with a password, changing the password,
 * deleting users and looking them up.
 */
package com.fensabex.juststore.rest.controllers;

import com.fensabex.juststoredomain.model.users.User;

import java.util.Set;

public interface UserAPIController {
	
	void deleteUser(String userName);
	User createUser(String userName, String password);
	void updateUserPassword(String userName, String newPassword);

	Set<User> getUsers();
	User getUserByName(String name);
}
