/*
 * Registers a ConnectionBase-to-ConnectionConfig mapping with no explicit rules, so every field
 * depends on ModelMapper's default matching.
 */
package com.fensabex.networkmanagerservice.modelmapper.config;

import com.fensabex.juststoredomain.model.network.ConnectionBase;
import com.fensabex.nm.model.ConnectionConfig;

import org.modelmapper.PropertyMap;

public class ConnectionBaseToConnectionConfigPropertyMap extends PropertyMap<ConnectionBase, ConnectionConfig> {
  protected void configure() {
  }
}
