/*
 * Holds the network settings of an IPMI interface as plain mutable values: address, MAC, gateway,
 * subnet mask and whether DHCP is on. The values are stored exactly as given, and nothing here
 * parses or checks their format.
 */
package com.fensabex.juststoredomain.model.monitoring.ipmi;

public class IpmiConfig {

    private String ipAddress;

    private String MAC;

    private String gateway;

    private String subnetMask;

    private boolean dhcp;

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMAC() {
        return MAC;
    }

    public String getGateway() {
        return gateway;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public boolean isDhcp() {
        return dhcp;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public void setDhcp(boolean dhcp) {
        this.dhcp = dhcp;
    }

    /**
     * Fills every field in one call. The no-argument constructor instead leaves the strings null
     * and dhcp false, and the setters fill them later.
     */
    public IpmiConfig(String ipAddress, String MAC, String gateway, String subnetMask, boolean dhcp) {
        this.ipAddress = ipAddress;
        this.MAC = MAC;
        this.gateway = gateway;
        this.subnetMask = subnetMask;
        this.dhcp = dhcp;
    }

    public IpmiConfig() {
    }
}
