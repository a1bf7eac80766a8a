package com.fensabex.juststoredomain.model.sharepoint.nfs;

/**
 * Defines the options for a network that is allowed access
 * Equivalent to {@link NFSAccessAllowedNetwork}
 */
public class NFSAccessOptions extends NFSAccessAllowedNetwork {

}
