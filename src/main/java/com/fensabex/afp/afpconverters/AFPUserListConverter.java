/*
 * Converts a list of AFPUser values to and from one space-separated config string, handing each
 * item to the injected AFPUserConverter.
 */
package com.fensabex.afp.afpconverters;

import com.fensabex.afp.model.AFPUser;
import com.fensabex.filesharing.base.standardconverters.ValueConverter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AFPUserListConverter extends ValueConverter<List<AFPUser>> {

    private final AFPUserConverter converter;

    @Autowired
    public AFPUserListConverter(final AFPUserConverter converter) {
        this.converter = converter;
    }

    @Override
    public String toConfigValue(final List<AFPUser> value) {
        String[] configValues = new String[value.size()];
        int i = 0;
        for (AFPUser option : value) {
            configValues[i] = converter.toConfigValue(option);
            i++;
        }

        // Users named a and b yield "a b"; an empty list yields an empty string.
        return StringUtils.join(configValues, " ");
    }

    @Override
    public List<AFPUser> toTypeValue(final String configValue) {
        List<AFPUser> options = new ArrayList<>();

        for (String s : configValue.split(" ")) {
            // Only tokens without "@" count as users, so "@staff a b" yields users a and b; empty
            // tokens from repeated spaces are dropped.
            if (!s.startsWith("@") && !s.isEmpty()) {
                options.add(converter.toTypeValue(s));
            }
        }

        return options;
    }
}
