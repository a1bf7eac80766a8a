/*
 * Carries a created User together with the password given for it; the constructor sets both, and
 * only getters read them.
 */
package com.fensabex.juststoredomain.components.interfaces.sharepoint.userevents;

import com.fensabex.juststoredomain.model.users.User;

/**
 * 
 * event for a user creation, carrying the plain password
 * 
 */
public class CreateUserEvent {

	private User createdUser;
	private String password;
	
	public CreateUserEvent(final User createdUser, final String password) {
		this.createdUser = createdUser;
		this.password = password;
	}

	public User getCreatedUser() {
		return this.createdUser;
	}

	public String getPassword() {
		return this.password;
	}

}
