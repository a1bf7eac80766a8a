/*
 * Declares the SMB sharepoint service contract. It combines the generic SharepointService
 * operations for SMBSharepoint with service availability, logging and SMB access changes. These
 * changes take User, Group and SMBSharepoint objects, where SMBSharepointEntry takes String keys
 * and names. Each sharepoint change returns an SMBSharepoint.
 */
package com.fensabex.juststoredomain.components.interfaces.sharepoint.smb;

import com.fensabex.juststoredomain.components.interfaces.logging.LoggingAvailable;
import com.fensabex.juststoredomain.components.interfaces.service.ServiceAvailability;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.SharepointService;
import com.fensabex.juststoredomain.model.sharepoint.Permission;
import com.fensabex.juststoredomain.model.sharepoint.smb.SMBSharepoint;
import com.fensabex.juststoredomain.model.users.Group;
import com.fensabex.juststoredomain.model.users.User;

/**
 * generic and Server Message Block specific interface methods for a sharepoint service  
 *
 */
public interface SMBSharepointService extends SharepointService<SMBSharepoint>, ServiceAvailability,
		LoggingAvailable {

	/*
	 * add sharepoint access to users
	 */
	SMBSharepoint addUserToSharepoint(User user, SMBSharepoint sharepoint, Permission permission);
	
	/*
	 * add group sharepoint access
	 */
	SMBSharepoint addGroupToSharepoint(Group group, SMBSharepoint sharepoint, Permission permission);
	
	SMBSharepoint removeGroupFromSharepoint(Group group, SMBSharepoint sharepoint);
	
	SMBSharepoint removeUserFromSharepoint(User user, SMBSharepoint sharepoint);
	
	SMBSharepoint setGuestOK(SMBSharepoint sharepoint, final boolean guestOK);

	SMBSharepoint setGuestPermission(SMBSharepoint sharepoint, Permission permission);

	/**
	 * These three methods act on a User rather than a sharepoint. Disable and enable return a
	 * User, and isSharepointAccessEnabled reports the current state as a boolean.
	 */
	User disableSharepointAccess(User user);

	User enableSharepointAccess(User user);

	boolean isSharepointAccessEnabled(User user);
}
