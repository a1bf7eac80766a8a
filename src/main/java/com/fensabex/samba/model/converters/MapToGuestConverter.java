/*
 * Converts guest-mapping modes to configuration text, where words are lowercase and separated by
 * spaces rather than underscores.
 */
package com.fensabex.samba.model.converters;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;
import com.fensabex.samba.model.maptoguest.MapToGuest;

import org.springframework.stereotype.Component;

@Component
public class MapToGuestConverter extends ValueConverter<MapToGuest> {

  @Override
  public String toConfigValue(MapToGuest value) {
    // Every underscore becomes a space, so BAD_USER is written as "bad user".
    return value.toString().toLowerCase().replace("_", " ");
  }

  @Override
  public MapToGuest toTypeValue(String configValue) {
    // Reverses the rendering: "bad user" becomes "bad_user", then "BAD_USER" after upper-casing.
    String newConfigValue = configValue.replace(" ", "_");

    return MapToGuest.valueOf(newConfigValue.toUpperCase());
  }

}
