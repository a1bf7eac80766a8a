/*
 * Defines how ModelMapper copies a BondMaster into a Bond. The connection name goes to name, the
 * bond type goes to bondingMode, and every IPv4 and IPv6 setting goes into the Bond's nested
 * ipSettings object. ModelMapper ignores the null given to each destination setter and takes the
 * value from the source getter recorded in map().
 */
package com.fensabex.networkmanagerservice.modelmapper;

import com.fensabex.juststoredomain.model.network.master.Bond;
import com.fensabex.nm.model.BondMaster;

import org.modelmapper.PropertyMap;

public class BondMasterToBondPropertyMap extends PropertyMap<BondMaster, Bond> {
    protected void configure() {
        // Only the IPv4 addresses pass through AddressConverter, which splits each "ip/prefix"
        // string. The IPv6 addresses are copied as they are.
        using(new AddressConverter()).map(source.getAddresses()).getIpSettings().setAddresses(null);
        map(source.getIpv6addresses()).getIpSettings().setIpv6addresses(null);
        map(source.getConnectionName()).setName(null);
        map(source.getMethod()).getIpSettings().setMethod(null);
        map(source.getIpv6method()).getIpSettings().setIpv6method(null);
        map(source.getDns()).getIpSettings().setDns(null);
        map(source.getIpv6dns()).getIpSettings().setIpv6dns(null);
        map(source.getGateway()).getIpSettings().setGateway(null);
        map(source.getIpv6gateway()).getIpSettings().setIpv6gateway(null);
        map(source.getBondType()).setBondingMode(null);
    }
}
