/*
 * Converts one AFPGroup to and from its config token: the name gets an "@" prefix, and parsing
 * strips every "@" from the string, so "@staff" gives name "staff".
 */
package com.fensabex.afp.afpconverters;

import com.fensabex.afp.model.AFPGroup;
import com.fensabex.filesharing.base.standardconverters.ValueConverter;

import org.springframework.stereotype.Component;

@Component
public class AFPGroupConverter extends ValueConverter<AFPGroup> {

    @Override
    public String toConfigValue(final AFPGroup value) {
        return "@" + value.getName();
    }

    @Override
    public AFPGroup toTypeValue(final String configValue) {
        AFPGroup group = new AFPGroup();
        group.setName(configValue.replace("@", ""));
        return group;
    }
}
