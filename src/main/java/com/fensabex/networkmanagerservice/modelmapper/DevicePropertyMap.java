/*
 * Registers a Device-to-Interface mapping with no explicit rules, so ModelMapper's default name
 * matching fills every field.
 */
package com.fensabex.networkmanagerservice.modelmapper;

import com.fensabex.juststoredomain.model.network.Interface;
import com.fensabex.nm.model.Device;

import org.modelmapper.PropertyMap;

public class DevicePropertyMap extends PropertyMap<Device, Interface> {
    protected void configure() {

    }
}
