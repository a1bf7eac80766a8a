/*
 * Contract for group administration: list groups, create, delete and rename them, change
 * membership and look one up by numeric id. SystemAdministratorImpl implements it with shell
 * commands and returns groups re-read after each change.
 */
package com.fensabex.linuxusermanagement.components;

import com.fensabex.linuxusermanagement.model.NixGroup;
import com.fensabex.linuxusermanagement.model.NixUser;
import com.fensabex.linuxusermanagement.model.request.AddNixGroupRequest;
import com.fensabex.linuxusermanagement.model.request.ModifyGroupNameRequest;

import java.util.List;

public interface SystemGroupAdministrator {

	List<NixGroup> listGroups();

	NixGroup addUserToGroup(NixUser user, NixGroup group);

	NixGroup removeUserFromGroup(NixUser user, NixGroup group);

	NixGroup addGroup(AddNixGroupRequest request);

	boolean removeGroup(NixGroup group);

	NixGroup modifyGroupName(ModifyGroupNameRequest modification);

	NixGroup getGroup(int uid);

}
