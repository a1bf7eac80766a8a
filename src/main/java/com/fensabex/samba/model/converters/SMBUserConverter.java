/*
 * Converts a user to and from its bare name, and looks up whether the user is enabled each time
 * one is read.
 */
package com.fensabex.samba.model.converters;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;
import com.fensabex.samba.components.SMBSystemControl;
import com.fensabex.samba.model.users.SMBUser;
import com.fensabex.samba.model.users.SambaUserFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SMBUserConverter extends ValueConverter<SMBUser> {

  /**
   * Injected into the field, so it is unset if the class is built outside Spring.
   */
  @Autowired
  private SMBSystemControl systemControl;

  @Override
  public String toConfigValue(SMBUser value) {
    return value.getName();
  }

  @Override
  public SMBUser toTypeValue(String configValue) {
    // The enabled flag comes from the system control on every call, not from the configuration
    // text.
    return SambaUserFactory.create(configValue, systemControl.isEnabled(configValue));
  }

}
