/*
 * Converts a list of AFPGroup values to and from one space-separated config string, handing each
 * item to the injected AFPGroupConverter.
 */
package com.fensabex.afp.afpconverters;

import com.fensabex.afp.model.AFPGroup;
import com.fensabex.filesharing.base.standardconverters.ValueConverter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AFPGroupListConverter extends ValueConverter<List<AFPGroup>> {

    private final AFPGroupConverter converter;

    @Autowired
    public AFPGroupListConverter(final AFPGroupConverter converter) {
        this.converter = converter;
    }

    @Override
    public String toConfigValue(final List<AFPGroup> value) {
        String[] configValues = new String[value.size()];
        int i = 0;
        for (AFPGroup option : value) {
            configValues[i] = converter.toConfigValue(option);
            i++;
        }

        // For groups named staff and admin this yields "@staff @admin"; an empty list yields an
        // empty string.
        return StringUtils.join(configValues, " ");
    }

    @Override
    public List<AFPGroup> toTypeValue(final String configValue) {
        List<AFPGroup> options = new ArrayList<>();

        for (String s : configValue.split(" ")) {
            // Tokens without the "@" prefix, such as user names or the empty tokens left by
            // doubled spaces, are skipped.
            if (s.startsWith("@")) {
                options.add(converter.toTypeValue(s));
            }
        }

        return options;
    }
}
