package com.fensabex.juststoredomain.model.sharepoint.nfs;

/**
 * Any two global networks are considered equal, and hash alike.
 */
public class NFSAccessAllowedNetworkGlobal extends NFSAccessAllowedNetwork {

    @Override
    public boolean equals(final Object o) {
        // rw and secure are ignored here, and instanceof also accepts subclasses of the global
        // type.
        if (o instanceof NFSAccessAllowedNetworkGlobal) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return NFSAccessAllowedNetworkGlobal.class.hashCode();
    }
}
