/*
 * Flattens an IPConnectionDomain's nested ipSettings into IPConfig's flat fields. This reverses
 * IPConnectionToIPConnectionDomainPropertyMap for the IP settings.
 */
package com.fensabex.networkmanagerservice.modelmapper.config;

import com.fensabex.juststoredomain.model.network.IPConnectionDomain;
import com.fensabex.nm.model.IPConfig;

import org.modelmapper.PropertyMap;

public class IPConnectionDomainToIPConfigPropertyMap extends PropertyMap<IPConnectionDomain, IPConfig> {
  protected void configure() {
    // Only the IPv4 addresses are turned back into "ip/prefix" strings by AddressConverterConfig.
    // The IPv6 addresses are copied unchanged.
    using(new AddressConverterConfig()).map(source.getIpSettings().getAddresses()).setAddresses(null);
    map(source.getIpSettings().getIpv6addresses()).setIpv6addresses(null);
    map(source.getIpSettings().getMethod()).setMethod(null);
    map(source.getIpSettings().getIpv6method()).setIpv6method(null);
    map(source.getIpSettings().getDns()).setDns(null);
    map(source.getIpSettings().getIpv6dns()).setIpv6dns(null);
    map(source.getIpSettings().getGateway()).setGateway(null);
    map(source.getIpSettings().getIpv6gateway()).setIpv6gateway(null);
  }
}
