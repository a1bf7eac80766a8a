/*
 * Defines how NFS sharepoints are managed, each addressed by its name. A share can have global
 * access options and per-client access entries. Each entry is keyed either by a hostname or by an
 * IP string with an int subnet. Removing an entry takes the same key that added it, without
 * options.
 */
package com.fensabex.juststore.rest.controllers;

import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSAccessOptions;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSSharepoint;

import java.util.Set;

public interface NFSApiController {

	NFSSharepoint createSharepoint(String newName, String location);

	NFSSharepoint setGlobalAccess(String name, NFSAccessOptions accessOptions);

	NFSSharepoint removeGlobalAccess(String name);

	void deleteSharepoint(String name);

	NFSSharepoint addHostnameAccessToSharepoint(String name, String hostname, NFSAccessOptions options);

	NFSSharepoint removeHostnameAccessFromSharepoint(String name, String hostname);

	NFSSharepoint addAddressAccessToSharepoint(String name, String ip, int subnet, NFSAccessOptions options);

	NFSSharepoint removeAddressAccessFromSharepoint(String name, String ip, int subnet);

	Set<NFSSharepoint> getSharepoints();

	NFSSharepoint setEnabled(String sharepointName, boolean enabled);
}
