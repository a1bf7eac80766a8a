/*
 * Flattens a Team's nested ipSettings into IPConfig's flat fields. This is the reverse of the IP
 * rules in TeamMasterToTeamPropertyMap.
 */
package com.fensabex.networkmanagerservice.modelmapper.config;

import com.fensabex.juststoredomain.model.network.master.Team;
import com.fensabex.nm.model.IPConfig;

import org.modelmapper.PropertyMap;

public class TeamToIpConfigPropertyMap extends PropertyMap<Team, IPConfig> {
  protected void configure() {
    // AddressConverterConfig rejoins only the IPv4 addresses into "ip/prefix" strings. The IPv6
    // addresses are passed through unchanged.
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
