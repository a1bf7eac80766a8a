/*
 * Converts database backends to and from configuration text by changing case only, so TDBSAM
 * becomes "tdbsam" and back.
 */
package com.fensabex.samba.model.converters;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;
import com.fensabex.samba.model.dbbackend.SMBDBBackend;

import org.springframework.stereotype.Component;

@Component
public class DBBackendConverter extends ValueConverter<SMBDBBackend> {

  @Override
  public String toConfigValue(SMBDBBackend value) {
    return value.toString().toLowerCase();
  }

  @Override
  public SMBDBBackend toTypeValue(String configValue) {
    // Any casing is accepted, but a name outside the enum makes valueOf throw
    // IllegalArgumentException.
    return SMBDBBackend.valueOf(configValue.toUpperCase());
  }

}
