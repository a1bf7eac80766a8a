/*
 * Defines how SMB sharepoints are managed, each addressed by its name. It offers the same set of
 * operations as the AFP contract: create, delete, guest access and guest permission, enabled
 * state, user and group permissions, and listing. Every operation that changes a share returns the
 * updated share, except deletion.
 */
package com.fensabex.juststore.rest.controllers;

import com.fensabex.juststoredomain.model.sharepoint.Permission;
import com.fensabex.juststoredomain.model.sharepoint.smb.SMBSharepoint;

import java.util.Set;

public interface SMBApiController {

	SMBSharepoint createSharepoint(String sharepointName, String location);

	SMBSharepoint setGuestOK(String sharepointName, boolean guestOK);

    void deleteSharepoint(String sharepointName);

    SMBSharepoint addUserToSharepoint(String sharepointName, String userName, Permission permission);

    SMBSharepoint removeUserFromSharepoint(String sharepointName, String userName);

    SMBSharepoint addGroupToSharepoint(String sharepointName, String groupName, Permission permission);

    SMBSharepoint removeGroupFromSharepoint(String sharepointName, String groupName);
    
    Set<SMBSharepoint> getSharepoints();

    SMBSharepoint setGuestPermission(String sharepointName, Permission permission);

	SMBSharepoint setEnabled(String sharepointName, boolean enabled);
}
