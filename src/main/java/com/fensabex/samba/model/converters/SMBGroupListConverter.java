/*
 * Converts a list of groups to and from one space-separated string, delegating each token to the
 * single-group converter. When reading, only "+"-prefixed tokens count, so a string that mixes
 * users and groups yields just the groups.
 */
package com.fensabex.samba.model.converters;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;
import com.fensabex.samba.model.users.SMBGroup;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SMBGroupListConverter extends ValueConverter<List<SMBGroup>> {

  private final SMBGroupConverter converter;

  @Autowired
  public SMBGroupListConverter(SMBGroupConverter converter) {
    this.converter = converter;
  }

  @Override
  public String toConfigValue(List<SMBGroup> value) {
    // The array is sized to the list, so an empty list joins to an empty string.
    String[] configValues = new String[value.size()];
    int i = 0;
    for (SMBGroup option : value) {
      configValues[i] = converter.toConfigValue(option);
      i++;
    }
    return StringUtils.join(configValues, " ");
  }

  @Override
  public List<SMBGroup> toTypeValue(String configValue) {
    List<SMBGroup> options = new ArrayList<SMBGroup>();
    // Splitting on a single space leaves empty tokens where spaces repeat; these fail the "+" test
    // and are dropped.
    for (String part : configValue.split(" ")) {
      // Tokens without "+" are taken as users and skipped, so "alice +staff" yields one group
      // named "staff".
      if (part.startsWith("+")) {
        options.add(converter.toTypeValue(part));
      }
    }
    return options;
  }

}
