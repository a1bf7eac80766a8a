/*
 * Turns the raw lines returned by IpmiConfigProvider into plain values for the IPMI network
 * settings, and passes setter values straight through to it. Each getter triggers a new ipmicfg
 * call, reads a fixed line and strips its label. Because the provider drops empty lines, the
 * indexes count non-empty lines only.
 */
package com.fensabex.systemmonitoring.components.ipmi;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class IpmiConfigInterface {

    private static final Logger log = LoggerFactory.getLogger(IpmiConfigInterface.class);

    @Autowired
    private IpmiConfigProvider provider;

    public String getIP(){
        List<String> iPandMac = provider.getIPandMac();
        //first line holds the IP
        return iPandMac.get(0).replaceAll("IP=", "").trim();
    }
    public void setIP(final String IP){
        provider.setIP(IP);
    }
    public String getMAC(){
        // Runs the same query as getIP again rather than sharing its output, and reads the second
        // non-empty line.
        List<String> iPandMac = provider.getIPandMac();
        //second line holds the MAC
        return iPandMac.get(1).replaceAll("MAC=", "").trim();
    }
    public void setMAC(final String MAC){
        provider.setMAC(MAC);
    }
    public String getSubnet(){
        List<String> subnetMask = provider.getSubnetMask();
        //first line holds the subnet mask
        return subnetMask.get(0).replaceAll("Subnet Mask=", "").trim();
    }
    public void setSubnetMask(final String subnetMask){
        provider.setSubnetMask(subnetMask);
    }

    public boolean getDHCP(){
        List<String> dhcpOutput = provider.getDHCPStatus();
        // For example, "DHCP is currently enabled." leaves "enabled.", which gives true. Any other
        // remaining text gives false.
        String state = dhcpOutput.get(0).replaceAll("DHCP is currently ", "").trim();
        return state.equals("enabled.");
    }
    public void setDHCP(final boolean dhcp){
        provider.setDHCP(dhcp);
    }

    public String getGateway(){
        List<String> gatewayOutput = provider.getGateway();
        return gatewayOutput.get(0).replaceAll("Gateway=", "").trim();
    }
    public void setGateway(final String gateway){
        provider.setGateway(gateway);
    }

        public String getFirmwareVersion(){
            List<String> versionOutput = provider.getFirmwareVersion();
            return versionOutput.get(0).replaceAll("Firmware Version:","").trim();
    }

        public boolean getVlan(){
            // Uses the same scheme as getDHCP: only "VLAN is now enabled." yields true.
            List<String> vlanStatus = provider.getVLANStatus();
            String state = vlanStatus.get(0).replaceAll("VLAN is now ", "").trim();
            return state.equals("enabled.");
        }
}
