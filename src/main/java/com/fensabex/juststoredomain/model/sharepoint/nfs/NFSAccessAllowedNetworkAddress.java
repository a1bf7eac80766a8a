package com.fensabex.juststoredomain.model.sharepoint.nfs;

import java.util.Objects;

/**
 * Defined by an IP address and its subnet prefix
 */
public class NFSAccessAllowedNetworkAddress extends NFSAccessAllowedNetwork {
    private String ip;
    private int subnet;

    // Only ip and subnet are compared; rw and secure are ignored, like the hostname network.
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final NFSAccessAllowedNetworkAddress other = (NFSAccessAllowedNetworkAddress) o;
        return this.subnet == other.subnet && Objects.equals(this.ip, other.ip);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.ip, this.subnet);
    }

    public NFSAccessAllowedNetworkAddress() {
    }

    public NFSAccessAllowedNetworkAddress(final String ip, final int subnet) {
        this.ip = ip;
        this.subnet = subnet;
    }

    public String getIp() { return this.ip; }

    public void setIp(final String ip) { this.ip = ip; }

    public int getSubnet() { return this.subnet; }

    public void setSubnet(final int subnet) { this.subnet = subnet; }
}
