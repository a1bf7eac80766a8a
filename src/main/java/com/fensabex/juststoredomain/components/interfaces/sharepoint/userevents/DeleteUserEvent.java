package com.fensabex.juststoredomain.components.interfaces.sharepoint.userevents;

import com.fensabex.juststoredomain.model.users.User;

/**
 * 
 * event for a user that is to be deleted
 * 
 */
public class DeleteUserEvent {

	/**
	 * Only the constructor assigns this; there is no setter, so the reference stays fixed.
	 */
	private User userToBeDeleted;

	public User getUserToBeDeleted() {
		return this.userToBeDeleted;
	}

	public DeleteUserEvent(final User userToBeDeleted) {
		this.userToBeDeleted = userToBeDeleted;
	}
}
