/*
 * Converts a list of users to and from one space-separated string of names, delegating each name
 * to the single-user converter. When reading, it ignores "+"-prefixed group tokens, so the same
 * mixed string can feed both this and the group list converter.
 */
package com.fensabex.samba.model.converters;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;
import com.fensabex.samba.model.users.SMBUser;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SMBUserListConverter extends ValueConverter<List<SMBUser>> {

  private final SMBUserConverter converter;

  @Autowired
  public SMBUserListConverter(SMBUserConverter converter) {
    this.converter = converter;
  }

  @Override
  public String toConfigValue(List<SMBUser> value) {
    // Rendering writes names only, one per list entry, so an empty list gives an empty string.
    String[] configValues = new String[value.size()];
    int i = 0;
    for (SMBUser option : value) {
      configValues[i] = converter.toConfigValue(option);
      i++;
    }
    return StringUtils.join(configValues, " ");
  }

  @Override
  public List<SMBUser> toTypeValue(String configValue) {
    List<SMBUser> options = new ArrayList<SMBUser>();
    for (String part : configValue.split(" ")) {
      // Skips group tokens and the empty tokens that repeated spaces leave, so "alice  +staff bob"
      // yields users alice and bob.
      if (!part.startsWith("+") && !part.isEmpty()) {
        options.add(converter.toTypeValue(part));
      }
    }
    return options;
  }

}
