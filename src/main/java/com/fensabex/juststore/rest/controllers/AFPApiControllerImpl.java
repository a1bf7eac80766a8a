/*
 * Implements the AFP contract by passing each call to the injected AFPSharepointEntry service and
 * returning its result unchanged. This class adds no checks, no mapping and no error handling of
 * its own, so any validation or failure comes from the service.
 */
package com.fensabex.juststore.rest.controllers;

import com.fensabex.juststoredomain.components.interfaces.sharepoint.afp.AFPSharepointEntry;
import com.fensabex.juststoredomain.model.sharepoint.Permission;
import com.fensabex.juststoredomain.model.sharepoint.afp.AFPSharepoint;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AFPApiControllerImpl implements AFPApiController{

	/**
	 * Spring sets this field after construction, so an instance created with new has a null
	 * service and fails on its first call.
	 */
	@Autowired
	private AFPSharepointEntry service;

	@Override
	public AFPSharepoint createSharepoint(String sharepointName, String location) {
		return service.create(sharepointName, location);
	}

	@Override
	public AFPSharepoint setGuestOK(String sharepointName, boolean guestOK) {
		return service.setGuestOK(sharepointName, guestOK);
	}
	
	@Override
	public void deleteSharepoint(String sharepointName) {
		service.delete(sharepointName);
	}

	@Override
	public AFPSharepoint addUserToSharepoint(String sharepointName, String userName, Permission permission) {
		// The service takes the user name before the sharepoint name, the reverse of this method's
		// parameter order. Keep the swap if either signature changes.
		return service.addUserToSharepoint(userName, sharepointName, permission);
	}
	
	@Override
	public AFPSharepoint removeUserFromSharepoint(String sharepointName, String uName) {		
		// uName is the user name. It is passed first, in the same swapped order as in
		// addUserToSharepoint.
		return service.removeUserFromSharepoint(uName, sharepointName);	
	}

	@Override
	public AFPSharepoint addGroupToSharepoint(String sharepointName, String groupName, Permission permission) {
		// The group name goes first here as well, the same swap as for users.
		return service.addGroupToSharepoint(groupName, sharepointName, permission);
	}

	@Override
	public AFPSharepoint removeGroupFromSharepoint(String sharepointName, String groupName) {
		return service.removeGroupFromSharepoint(groupName, sharepointName);
	}

	@Override
	public Set<AFPSharepoint> getSharepoints() {
		// Returns the service's set exactly as received, without copying or filtering it.
		return service.list();
	}

	@Override
	public AFPSharepoint setGuestPermission(String name, Permission permission) {
		return service.setGuestPermission(name, permission);
	}

	@Override
	public AFPSharepoint setEnabled(String sharepointName, boolean enabled) {
		return service.setEnabled(sharepointName, enabled);
	}

}
