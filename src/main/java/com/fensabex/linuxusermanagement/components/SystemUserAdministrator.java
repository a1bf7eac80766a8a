/*
 * Contract for user administration: create, delete, modify, list and find a user by UID.
 * SystemAdministratorImpl implements it with shell commands and returns users re-read from
 * /etc/passwd.
 */
package com.fensabex.linuxusermanagement.components;

import com.fensabex.linuxusermanagement.model.NixUser;
import com.fensabex.linuxusermanagement.model.request.AddNixUserRequest;
import com.fensabex.linuxusermanagement.model.request.ModifyUserRequest;

import java.util.List;

public interface SystemUserAdministrator {
	NixUser addUser(AddNixUserRequest request);

	boolean removeUser(NixUser user);

	NixUser modifyUser(ModifyUserRequest modifyUserRequest);

	List<NixUser> listUsers();

	NixUser getUser(int uid);

}
