/*
 * Converts a list of socket options to and from one space-separated string, passing each token
 * through the single-option converter in both directions.
 */
package com.fensabex.samba.model.converters;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;
import com.fensabex.samba.model.socketoption.SMBValueSocketOption;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SocketOptionListConverter
    extends ValueConverter<List<SMBValueSocketOption>> {

  @Autowired
  private SocketOptionConverter converter;

  @Override
  public String toConfigValue(List<SMBValueSocketOption> value) {
    String[] configValues = new String[value.size()];
    int i = 0;
    for (SMBValueSocketOption option : value) {
      configValues[i] = converter.toConfigValue(option);
      i++;
    }
    // Entries are joined with single spaces, for example "TCP_NODELAY SO_RCVBUF=8192".
    return StringUtils.join(configValues, " ");
  }

  @Override
  public List<SMBValueSocketOption> toTypeValue(String configValue) {
    List<SMBValueSocketOption> options = new ArrayList<SMBValueSocketOption>();
    // StringUtils.split treats runs of spaces as one separator and yields no empty tokens, so
    // extra spacing is harmless. Every token must name a known option, or parsing throws.
    for (String part : StringUtils.split(configValue, ' ')) {
      options.add(converter.toTypeValue(part));
    }
    return options;
  }

}
