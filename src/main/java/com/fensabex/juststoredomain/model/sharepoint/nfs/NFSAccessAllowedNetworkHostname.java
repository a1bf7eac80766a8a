/*
 * Identifies an allowed network by an exact hostname. Equality and hash depend only on the
 * hostname, so the inherited rw and secure flags play no part in them, and two instances with null
 * hostnames are equal.
 */
package com.fensabex.juststoredomain.model.sharepoint.nfs;

/**
 * Defined by the exact hostname
 */
public class NFSAccessAllowedNetworkHostname extends NFSAccessAllowedNetwork {
    private String hostname;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final NFSAccessAllowedNetworkHostname other = (NFSAccessAllowedNetworkHostname) o;

        // A null hostname matches only another null hostname of the same class, and it hashes to 0
        // below.
        return this.getHostname() != null ? this.getHostname().equals(other.getHostname()) : other.getHostname() == null;
    }

    @Override
    public int hashCode(){
        return this.getHostname() != null ? this.getHostname().hashCode() : 0;
    }

    public NFSAccessAllowedNetworkHostname() {
    }

    public NFSAccessAllowedNetworkHostname(final String hostname) {
        this.hostname = hostname;
    }

    public String getHostname() { return this.hostname; }

    public void setHostname(final String hostname) { this.hostname = hostname; }
}
