package com.fensabex.juststoredomain.components.interfaces.sharepoint.userevents;

import com.fensabex.juststoredomain.model.users.Group;

/**
 * 
 * event for a group that is to be deleted
 * 
 */
public class DeleteGroupEvent {

	/**
	 * Only the constructor assigns this; there is no setter, so the reference stays fixed.
	 */
	private Group groupToBeDeleted;

	public DeleteGroupEvent(final Group groupToBeDeleted) {
		this.groupToBeDeleted = groupToBeDeleted;
	}

	public Group getGroupToBeDeleted() {
		return this.groupToBeDeleted;
	}

}
