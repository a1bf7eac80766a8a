/*
 * Tells ModelMapper to copy a ConnectionBasicInfo's connection name into ConnectionBase's name
 * field, because the two field names differ. ModelMapper's default matching handles the other
 * fields.
 */
package com.fensabex.networkmanagerservice.modelmapper;

import com.fensabex.juststoredomain.model.network.ConnectionBase;
import com.fensabex.nm.model.ConnectionBasicInfo;

import org.modelmapper.PropertyMap;

public class ConnectionBasicInfoToConnectionBasePropertyMap extends PropertyMap<ConnectionBasicInfo, ConnectionBase> {
    protected void configure() {
        map(source.getConnectionName()).setName(null);
    }
}
