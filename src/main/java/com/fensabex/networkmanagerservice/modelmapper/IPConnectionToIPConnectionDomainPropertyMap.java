/*
 * Maps an IPConnection onto an IPConnectionDomain. The connection name goes to name, and each flat
 * IPv4 and IPv6 field goes into the matching field of the destination's nested ipSettings. The
 * rules are the same as the IP part of the bond and team maps.
 */
package com.fensabex.networkmanagerservice.modelmapper;

import com.fensabex.juststoredomain.model.network.IPConnectionDomain;
import com.fensabex.nm.model.IPConnection;

import org.modelmapper.PropertyMap;

public class IPConnectionToIPConnectionDomainPropertyMap extends PropertyMap<IPConnection, IPConnectionDomain> {
    protected void configure() {
        // The IPv4 address strings are split into IPAddress objects by AddressConverter. The IPv6
        // addresses are not converted.
        using(new AddressConverter()).map(source.getAddresses()).getIpSettings().setAddresses(null);
        map(source.getIpv6addresses()).getIpSettings().setIpv6addresses(null);
        map(source.getConnectionName()).setName(null);
        map(source.getMethod()).getIpSettings().setMethod(null);
        map(source.getIpv6method()).getIpSettings().setIpv6method(null);
        map(source.getDns()).getIpSettings().setDns(null);
        map(source.getIpv6dns()).getIpSettings().setIpv6dns(null);
        map(source.getGateway()).getIpSettings().setGateway(null);
        map(source.getIpv6gateway()).getIpSettings().setIpv6gateway(null);
    }
}
