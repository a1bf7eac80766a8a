/*
 * Serves both the group and the user contracts from one Spring bean, backed by a single
 * JustStoreUserService. Operations that act on existing records first turn each name into a domain
 * object through findUserByName or findGroupByName, then pass those objects to the service.
 * Creation builds a new Group or User with its builder and gives it to the service's create
 * method. This class holds no state besides the injected service.
 */
package com.fensabex.juststore.rest.controllers;

import com.fensabex.juststoredomain.components.application.implementations.JustStoreUserService;
import com.fensabex.juststoredomain.model.users.Group;
import com.fensabex.juststoredomain.model.users.User;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UsersApiController implements GroupAPIController, UserAPIController{

	/**
	 * Spring injects this field, and every method uses it.
	 */
	@Autowired
	private JustStoreUserService userService;
	
	@Override
	public Group createGroup(String groupName) {
		return userService.create(Group.builder(groupName).build());
	}

	@Override
	public Group changeGroupName(String groupName, String newName) {
		// The group is looked up by its current name before the rename. What happens when no group
		// has that name depends on the service.
		return userService.changeName(userService.findGroupByName(groupName), newName);
	}

	@Override
	public void deleteGroup(String groupName) {
		// Deletion uses the same lookup-then-act pattern, so the service's delete receives a Group
		// object rather than a name.
		userService.delete(userService.findGroupByName(groupName));
	}

	@Override
	public void addUserToGroup(String userName, String groupName) {
		// Java evaluates arguments left to right, so the user is looked up before the group, and
		// both lookups run before the membership change.
		userService.addUserToGroup(userService.findUserByName(userName), userService.findGroupByName(groupName));		
	}

	@Override
	public void removeUserFromGroup(String userName, String groupName) {
		// Mirrors addUserToGroup: the user and the group are resolved in the same order before the
		// removal.
		userService.removeUserFromGroup(userService.findUserByName(userName), userService.findGroupByName(groupName));
	}

	@Override
	public Set<Group> getGroups() {
		return userService.listGroups();
	}

	@Override
	public Group getGroupByName(String name) {
		return userService.findGroupByName(name);
	}

	@Override
	public void deleteUser(String userName) {
		userService.delete(userService.findUserByName(userName));
	}

	@Override
	public User createUser(String userName, String password) {
		// The password goes to the builder exactly as given, and this class does not transform it.
		return userService.create(User.builder(userName).password(password).build());
	}

	@Override
	public void updateUserPassword(String userName, String newPassword) {
		// The user is resolved first, then the new password is passed through unchanged.
		userService.updatePassword(userService.findUserByName(userName), newPassword);
	}

	@Override
	public Set<User> getUsers() {
		return userService.listUsers();
	}

	@Override
	public User getUserByName(String name) {
		return userService.findUserByName(name);
	}

}
