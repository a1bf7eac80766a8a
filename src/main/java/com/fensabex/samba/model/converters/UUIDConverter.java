/*
 * Converts UUIDs to and from their standard textual form.
 */
package com.fensabex.samba.model.converters;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;

import java.util.UUID;

import org.springframework.stereotype.Component;

@Component
public class UUIDConverter extends ValueConverter<UUID> {

  @Override
  public String toConfigValue(UUID value) {
    return value.toString();

  }

  @Override
  public UUID toTypeValue(String configValue) {
    // Malformed text makes fromString throw IllegalArgumentException.
    return UUID.fromString(configValue);
  }

}
