/*
 * Defines how AFP sharepoints are managed, each addressed by its name. The operations create and
 * delete a share, toggle guest access, set the guest permission, enable or disable the share,
 * grant or revoke user and group permissions, and list all shares. Every operation that changes a
 * share returns the updated share, except deletion, which returns nothing.
 */
package com.fensabex.juststore.rest.controllers;

import com.fensabex.juststoredomain.model.sharepoint.Permission;
import com.fensabex.juststoredomain.model.sharepoint.afp.AFPSharepoint;

import java.util.Set;

public interface AFPApiController {

	AFPSharepoint createSharepoint(String sharepointName, String location);

	AFPSharepoint setGuestOK(String sharepointName, boolean guestOK);

    void deleteSharepoint(String sharepointName);

    AFPSharepoint addUserToSharepoint(String sharepointName, String userName, Permission permission);

    AFPSharepoint removeUserFromSharepoint(String sharepointName, String userName);

    AFPSharepoint addGroupToSharepoint(String sharepointName, String groupName, Permission permission);

    AFPSharepoint removeGroupFromSharepoint(String sharepointName, String groupName);

	Set<AFPSharepoint> getSharepoints();

	AFPSharepoint setGuestPermission(String name, Permission permission);

	AFPSharepoint setEnabled(String sharepointName, boolean enabled);
}
