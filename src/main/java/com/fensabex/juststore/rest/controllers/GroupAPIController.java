/*
 * Defines group management by group name: creating, renaming, deleting and looking up groups, and
 * adding users to or removing them from a group.
 */
package com.fensabex.juststore.rest.controllers;

import com.fensabex.juststoredomain.model.users.Group;

import java.util.Set;

public interface GroupAPIController {
	Group createGroup(String groupName);
	Group changeGroupName(String groupName, String newValue);
	void deleteGroup(String groupName);
	void addUserToGroup(String userName, String groupName);
	void removeUserFromGroup(String userName, String groupName);
	Set<Group> getGroups();
	Group getGroupByName(String name);
}
