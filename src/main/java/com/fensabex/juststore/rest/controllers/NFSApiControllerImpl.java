/*
 * Implements the NFS contract by passing each call to the injected NFSSharepointEntry service and
 * returning its result unchanged. Both the hostname access methods and the address access methods
 * map onto one overloaded pair of service methods. Java picks the overload by argument count:
 * three arguments for a hostname, four for an address and subnet.
 */
package com.fensabex.juststore.rest.controllers;

import com.fensabex.juststoredomain.components.interfaces.sharepoint.nfs.NFSSharepointEntry;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSAccessOptions;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSSharepoint;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NFSApiControllerImpl implements NFSApiController{
	
	/**
	 * Spring injects this field after construction, so it is null in an instance created with new.
	 */
	@Autowired
	private NFSSharepointEntry service;

	@Override
	public NFSSharepoint createSharepoint(String newName, String location) {
		return service.create(newName,location);
	}

	@Override
	public NFSSharepoint setGlobalAccess(String name, NFSAccessOptions accessOptions) {
		return service.setGlobalAccess(name, accessOptions);
	}

	@Override
	public NFSSharepoint removeGlobalAccess(String name) {
		return service.removeGlobalAccess(name);
	}

	@Override
	public void deleteSharepoint(String name) {
		service.delete(name);
	}

	@Override
	public NFSSharepoint addHostnameAccessToSharepoint(String name, String hostname, NFSAccessOptions options) {
		// Calls the three-argument overload, with the hostname standing where the address variant
		// takes ip and subnet. The sharepoint name stays first, unlike in the AFP and SMB user
		// methods.
		return service.addNetworkAccesToSharepoint(name,hostname, options);
	}

	@Override
	public NFSSharepoint removeHostnameAccessFromSharepoint(String name, String hostname) {
		// Calls the two-argument removal overload. The hostname must match the one used when the
		// entry was added.
		return service.removeNetworkAccesFromSharepoint(name, hostname);
	}

	@Override
	public NFSSharepoint addAddressAccessToSharepoint(String name, String ip, int subnet, NFSAccessOptions options) {
		// Calls the four-argument overload of the same service method that the hostname variant
		// uses.
		return service.addNetworkAccesToSharepoint(name, ip, subnet, options);
	}

	@Override
	public NFSSharepoint removeAddressAccessFromSharepoint(String name, String ip, int subnet) {
		// Removal needs both ip and subnet, so a call that gives the same ip with a different
		// subnet is a different call to the service.
		return service.removeNetworkAccesFromSharepoint(name, ip, subnet);
	}

	@Override
	public Set<NFSSharepoint> getSharepoints() {
		return service.list();
	}

	@Override
	public NFSSharepoint setEnabled(String sharepointName, boolean enabled) {
		return service.setEnabled(sharepointName, enabled);
	}

}
