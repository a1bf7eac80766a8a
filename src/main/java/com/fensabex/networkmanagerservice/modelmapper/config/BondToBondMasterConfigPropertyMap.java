/*
 * Copies a Bond's bondingMode into BondMasterConfig's bondType. Every other field is left to
 * ModelMapper's name matching.
 */
package com.fensabex.networkmanagerservice.modelmapper.config;

import com.fensabex.juststoredomain.model.network.master.Bond;
import com.fensabex.nm.model.BondMasterConfig;

import org.modelmapper.PropertyMap;

public class BondToBondMasterConfigPropertyMap extends PropertyMap<Bond, BondMasterConfig> {
    protected void configure() {
        map(source.getBondingMode()).setBondType(null);
    }
}
