/*
 * Pairs an existing User with a new password; the constructor sets both fields, no setter changes
 * them, and two getters return them as stored.
 */
package com.fensabex.juststoredomain.components.interfaces.sharepoint.userevents;

import com.fensabex.juststoredomain.model.users.User;

/**
 * 
 * event for a user whose password is to be updated
 * 
 */
public class UpdateUserPasswordEvent {

	private User existingUser;
	private String newPassword;

	public UpdateUserPasswordEvent(final User existingUser, final String newPassword) {
		this.existingUser = existingUser;
		this.newPassword = newPassword;
	}

	public User getExistingUser() {
		return this.existingUser;
	}

	public String getNewPassword() {
		return this.newPassword;
	}

}
