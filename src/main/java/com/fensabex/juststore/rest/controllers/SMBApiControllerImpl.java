/*
 * Implements the SMB contract by passing each call to the injected SMBSharepointEntry service and
 * returning its result unchanged. This class adds no validation, mapping or error handling, so
 * failures and rules come from the service. The user and group methods reorder their arguments for
 * the service, as the AFP implementation does.
 */
package com.fensabex.juststore.rest.controllers;

import com.fensabex.juststoredomain.components.interfaces.sharepoint.smb.SMBSharepointEntry;
import com.fensabex.juststoredomain.model.sharepoint.Permission;
import com.fensabex.juststoredomain.model.sharepoint.smb.SMBSharepoint;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SMBApiControllerImpl implements SMBApiController{

	/**
	 * Spring injects this field, so an instance built with new has a null service.
	 */
	@Autowired
	private SMBSharepointEntry service;

	@Override
	public SMBSharepoint createSharepoint(String sharepointName, String location) {
		return service.create(sharepointName, location);
	}

	@Override
	public SMBSharepoint setGuestOK(String sharepointName, boolean guestOK) {
		return service.setGuestOK(sharepointName, guestOK);
	}
	
	@Override
	public void deleteSharepoint(String sharepointName) {
		service.delete(sharepointName);
	}

	@Override
	public SMBSharepoint addUserToSharepoint(String sharepointName, String userName, Permission permission) {
		// The service expects the user name first and the sharepoint name second, the opposite of
		// this method's parameters.
		return service.addUserToSharepoint(userName, sharepointName, permission);
	}
	
	@Override
	public SMBSharepoint removeUserFromSharepoint(String sharepointName, String uName) {		
		// uName is the user name. It is passed first, matching the reordering in
		// addUserToSharepoint.
		return service.removeUserFromSharepoint(uName, sharepointName);	
	}

	@Override
	public SMBSharepoint addGroupToSharepoint(String sharepointName, String groupName, Permission permission) {
		// The group name leads here as well.
		return service.addGroupToSharepoint(groupName, sharepointName, permission);
	}

	@Override
	public SMBSharepoint removeGroupFromSharepoint(String sharepointName, String groupName) {
		return service.removeGroupFromSharepoint(groupName, sharepointName);
	}

	@Override
	public Set<SMBSharepoint> getSharepoints() {
		// Hands back the service's set itself, without wrapping or copying it.
		return service.list();
	}

	@Override
	public SMBSharepoint setGuestPermission(String name, Permission permission) {
		return service.setGuestPermission(name, permission);
	}

	@Override
	public SMBSharepoint setEnabled(String sharepointName, boolean enabled) {
		return service.setEnabled(sharepointName, enabled);
	}

}
