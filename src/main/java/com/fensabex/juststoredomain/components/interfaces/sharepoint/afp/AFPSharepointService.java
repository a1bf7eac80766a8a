/*
 * Declares the AFP sharepoint service contract. It combines the generic SharepointService
 * operations for AFPSharepoint with service availability, logging and AFP access changes. These
 * changes take User, Group and AFPSharepoint objects, where AFPSharepointEntry takes String keys
 * and names. Each change method returns an AFPSharepoint.
 */
package com.fensabex.juststoredomain.components.interfaces.sharepoint.afp;

import com.fensabex.juststoredomain.components.interfaces.logging.LoggingAvailable;
import com.fensabex.juststoredomain.components.interfaces.service.ServiceAvailability;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.SharepointService;
import com.fensabex.juststoredomain.model.sharepoint.Permission;
import com.fensabex.juststoredomain.model.sharepoint.afp.AFPSharepoint;
import com.fensabex.juststoredomain.model.users.Group;
import com.fensabex.juststoredomain.model.users.User;

/**
 * generic and Apple File Protocol specific interface methods for a sharepoint service  
 *
 */
public interface AFPSharepointService
		extends SharepointService<AFPSharepoint>, ServiceAvailability, LoggingAvailable {

	/*
	 * add sharepoint access to users
	 */
	AFPSharepoint addUserToSharepoint(User user, AFPSharepoint sharepoint, Permission permission);
	
	/*
	 * add group sharepoint access
	 */
	AFPSharepoint addGroupToSharepoint(Group group, AFPSharepoint sharepoint, Permission permission);
	
	/**
	 * Group and user removal take no Permission, unlike the matching add methods above.
	 */
	AFPSharepoint removeGroupFromSharepoint(Group group, AFPSharepoint sharepoint);
	
	AFPSharepoint removeUserFromSharepoint(User user, AFPSharepoint sharepoint);
	
	AFPSharepoint setGuestOK(AFPSharepoint sharepoint, final boolean guestOK);

	AFPSharepoint setGuestPermission(AFPSharepoint sharepoint, Permission permission);

}
