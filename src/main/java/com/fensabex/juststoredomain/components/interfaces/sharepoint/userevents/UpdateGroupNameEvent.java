/*
 * Pairs an existing Group with a new name for it; the constructor sets both fields, no setter
 * changes them, and two getters read them.
 */
package com.fensabex.juststoredomain.components.interfaces.sharepoint.userevents;

import com.fensabex.juststoredomain.model.users.Group;

/**
 * 
 * event for a group whose name is to be updated
 * 
 */
public class UpdateGroupNameEvent {

	private Group existingGroup;
	private String newGroupName;

	public UpdateGroupNameEvent(final Group existingGroup, final String newGroupName) {
		this.existingGroup = existingGroup;
		this.newGroupName = newGroupName;
	}

	public Group getExistingGroup() {
		return this.existingGroup;
	}

	public String getNewGroupName() {
		return this.newGroupName;
	}

}
