/*
 * Declares NFS sharepoint operations that name the sharepoint by a String key and return the
 * NFSSharepoint, on top of the generic SharepointEntry operations. Network access is added or
 * removed per network string, with overloads that either take an int access level or leave it out.
 */
package com.fensabex.juststoredomain.components.interfaces.sharepoint.nfs;

import com.fensabex.juststoredomain.components.interfaces.sharepoint.SharepointEntry;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSAccessOptions;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSSharepoint;

public interface NFSSharepointEntry extends SharepointEntry<String, NFSSharepoint> {

	/*
	 * remove network access to sharepoint
	 */
	NFSSharepoint removeNetworkAccesFromSharepoint(String sharepointKey, String network, int accessLevel);

	NFSSharepoint removeNetworkAccesFromSharepoint(String sharepointKey, String network);

	NFSSharepoint addNetworkAccesToSharepoint(String sharepointKey, String network, int accessLevel,
                                              NFSAccessOptions options);

	NFSSharepoint addNetworkAccesToSharepoint(String sharepointKey, String network, NFSAccessOptions options);

    /**
     * Global access takes only options, with no network string or access level.
     */
    NFSSharepoint setGlobalAccess(final String sharepointKey, NFSAccessOptions options);

    NFSSharepoint removeGlobalAccess(final String sharepointKey);

}
