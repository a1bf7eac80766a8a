package com.fensabex.juststoredomain.components.interfaces.sharepoint.nfs;

import com.fensabex.juststoredomain.components.interfaces.logging.LoggingAvailable;
import com.fensabex.juststoredomain.components.interfaces.service.ServiceAvailability;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.SharepointService;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSAccessOptions;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSSharepoint;

/**
 * generic and Network File System specific interface methods for a sharepoint service  
 *
 */
public interface NFSSharepointService extends SharepointService<NFSSharepoint>, ServiceAvailability, LoggingAvailable {

	/*
	 * remove network access from sharepoint
	 */
	NFSSharepoint removeNetworkAccesFromSharepoint(NFSSharepoint sharepoint, String network, int accessLevel);

	/*
	 * remove network access from sharepoint
	 */
	NFSSharepoint removeNetworkAccesFromSharepoint(NFSSharepoint sharepoint, String network);

	/*
	 * add network access to sharepoint
	 */
	NFSSharepoint addNetworkAccesToSharepoint(NFSSharepoint sharepoint, String network, int accessLevel, NFSAccessOptions options);

	/**
	 * Overload of the add method above, without the int accessLevel; removal comes in the same two
	 * forms.
	 */
	NFSSharepoint addNetworkAccesToSharepoint(NFSSharepoint sharepoint, String network, NFSAccessOptions options);

	/**
	 * Global access is set with options alone and no network; removeGlobalAccess needs only the
	 * sharepoint.
	 */
	NFSSharepoint setGlobalAccess(NFSSharepoint sharepoint, NFSAccessOptions options);

	/**
	 * Every method returns an NFSSharepoint rather than void.
	 */
	NFSSharepoint removeGlobalAccess(NFSSharepoint sharepoint);

}
