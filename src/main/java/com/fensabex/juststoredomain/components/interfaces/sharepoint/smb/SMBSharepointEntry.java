/*
 * Declares operations on SMB sharepoints that name the sharepoint by a String key and users or
 * groups by name, on top of the generic SharepointEntry operations with String keys. Each method
 * returns the SMBSharepoint it acted on.
 */
package com.fensabex.juststoredomain.components.interfaces.sharepoint.smb;

import com.fensabex.juststoredomain.components.interfaces.sharepoint.SharepointEntry;
import com.fensabex.juststoredomain.model.sharepoint.Permission;
import com.fensabex.juststoredomain.model.sharepoint.smb.SMBSharepoint;

public interface SMBSharepointEntry extends SharepointEntry<String, SMBSharepoint> {

	/*
	 * add sharepoint access to users
	 */
	SMBSharepoint addUserToSharepoint(String sharepointKey, String userName, Permission permission);

	/*
	 * add group sharepoint access
	 */
	SMBSharepoint addGroupToSharepoint(String sharepointKey, String groupName, Permission permission);

	SMBSharepoint removeGroupFromSharepoint(String sharepointKey, String groupName);

	SMBSharepoint removeUserFromSharepoint(String sharepointKey, String userName);
	
	/**
	 * Guest access is switched by this flag, while setGuestPermission below sets the guests'
	 * Permission.
	 */
	SMBSharepoint setGuestOK(String sharepointKey, final boolean guestOK);
	
	SMBSharepoint setGuestPermission(String sharepointKey, Permission permission);

}
