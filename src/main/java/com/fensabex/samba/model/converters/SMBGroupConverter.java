/*
 * Converts a group to and from a configuration token that marks groups with a leading "+", for
 * example "+staff".
 */
package com.fensabex.samba.model.converters;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;
import com.fensabex.samba.model.users.SMBGroup;
import com.fensabex.samba.model.users.SambaGroupFactory;

import org.springframework.stereotype.Component;

@Component
public class SMBGroupConverter extends ValueConverter<SMBGroup> {

  @Override
  public String toConfigValue(SMBGroup value) {
    return "+" + value.getName();
  }

  @Override
  public SMBGroup toTypeValue(String configValue) {
    // Removes every "+" in the token, not only the leading one, before building the group from the
    // remaining name.
    return SambaGroupFactory.create(configValue.replace("+", ""));
  }

}
