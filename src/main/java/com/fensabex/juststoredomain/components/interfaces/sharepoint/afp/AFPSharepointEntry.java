/*
 * Declares operations on AFP sharepoints that name the sharepoint by a String key and users or
 * groups by name, on top of the generic SharepointEntry operations with String keys. Each method
 * returns the AFPSharepoint it acted on.
 */
package com.fensabex.juststoredomain.components.interfaces.sharepoint.afp;

import com.fensabex.juststoredomain.components.interfaces.sharepoint.SharepointEntry;
import com.fensabex.juststoredomain.model.sharepoint.Permission;
import com.fensabex.juststoredomain.model.sharepoint.afp.AFPSharepoint;

public interface AFPSharepointEntry extends SharepointEntry<String, AFPSharepoint> {

	/*
	 * add sharepoint access to users
	 */
	AFPSharepoint addUserToSharepoint(String sharepointKey, String userName, Permission permission);

	/*
	 * add group sharepoint access
	 */
	AFPSharepoint addGroupToSharepoint(String sharepointKey, String groupName, Permission permission);

	AFPSharepoint removeGroupFromSharepoint(String sharepointKey, String groupName);

	AFPSharepoint removeUserFromSharepoint(String sharepointKey, String userName);
	
	AFPSharepoint setGuestOK(String sharepointKey, final boolean guestOK);
	
	/**
	 * Sets the Permission given to guests, kept apart from the setGuestOK switch above.
	 */
	AFPSharepoint setGuestPermission(String sharepointKey, Permission permission);

}
