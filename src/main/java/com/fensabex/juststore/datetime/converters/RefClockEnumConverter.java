/*
 * Converts RefClockType values to and from config text by enum name.
 */
package com.fensabex.juststore.datetime.converters;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;
import com.fensabex.juststore.datetime.model.RefClockType;

import org.springframework.stereotype.Component;

@Component
public class RefClockEnumConverter extends ValueConverter<RefClockType> {

    @Override
    public String toConfigValue(RefClockType value) {
        return value.toString();
    }

    @Override
    public RefClockType toTypeValue(String configValue) {
        // Enum.valueOf throws IllegalArgumentException for an unknown name and
        // NullPointerException for null. A round trip holds only while toString returns the
        // constant's name.
        return RefClockType.valueOf(configValue);
    }
}
