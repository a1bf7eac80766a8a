/*
 * Converts a socket option to and from a configuration token, written as the upper-case option
 * name, followed by "=value" when the option carries a number.
 */
package com.fensabex.samba.model.converters;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;
import com.fensabex.samba.model.socketoption.SMBSocketOption;
import com.fensabex.samba.model.socketoption.SMBSocketOptionFactory;
import com.fensabex.samba.model.socketoption.SMBValueSocketOption;

import org.springframework.stereotype.Component;

@Component
public class SocketOptionConverter
    extends ValueConverter<SMBValueSocketOption> {

  @Override
  public String toConfigValue(SMBValueSocketOption value) {
    // A null value marks a bare flag, rendered as just its name, for example "TCP_NODELAY".
    if (value.getValue() == null) {
      return value.getSocketOption().toString().toUpperCase();
    }

    // A valued option renders as, for example, "SO_RCVBUF=8192".
    return value.getSocketOption().toString().toUpperCase() + "="
        + value.getValue();
  }

  @Override
  public SMBValueSocketOption toTypeValue(String configValue) {
    // "SO_SNDBUF=4096" splits into "SO_SNDBUF" and "4096"; a token without "=" gives one part.
    String[] parts = configValue.split("=");
    if (parts.length > 1) {
      // The value must be an integer, or parseInt throws NumberFormatException; anything after a
      // second "=" is ignored.
      return SMBSocketOptionFactory.createSocketOption(
          SMBSocketOption.valueOf(parts[0].toUpperCase()), Integer.parseInt(parts[1]));
    }
    // A bare name becomes an option with a null value, matching how toConfigValue renders flags.
    return SMBSocketOptionFactory.createSocketOption(SMBSocketOption.valueOf(parts[0].toUpperCase()));
  }

}
