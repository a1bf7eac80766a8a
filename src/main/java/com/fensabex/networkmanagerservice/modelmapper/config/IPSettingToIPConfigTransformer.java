/*
 * Maps an IPSettings object straight onto IPConfig, field by field. It applies the same rules that
 * the Bond, Team and IPConnectionDomain maps reach through getIpSettings().
 */
package com.fensabex.networkmanagerservice.modelmapper.config;

import com.fensabex.juststoredomain.model.network.IPSettings;
import com.fensabex.nm.model.IPConfig;

import org.modelmapper.PropertyMap;

public class IPSettingToIPConfigTransformer extends PropertyMap<IPSettings, IPConfig> {
  protected void configure() {
    // IPv4 IPAddress objects become "ip/prefix" strings, while every other field is copied as it
    // is.
    using(new AddressConverterConfig()).map(source.getAddresses()).setAddresses(null);
    map(source.getIpv6addresses()).setIpv6addresses(null);
    map(source.getMethod()).setMethod(null);
    map(source.getIpv6method()).setIpv6method(null);
    map(source.getDns()).setDns(null);
    map(source.getIpv6dns()).setIpv6dns(null);
    map(source.getGateway()).setGateway(null);
    map(source.getIpv6gateway()).setIpv6gateway(null);
  }
}
