/*
 * Converts a grace-time string into a count of seconds and returns 0 when the input is null or
 * empty.
 */
package com.fensabex.directoryservice.components.quota.parsing;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;

import org.springframework.stereotype.Component;

@Component
public class GraceTimeConverter extends ValueConverter<Long> {
    @Override
    public String toConfigValue(Long object) {
        return "";
    }

    @Override
    public Long toTypeValue(String value) {
        if (value == null) return 0L;
        if (value.isEmpty()) return 0L;
        // Turning "day" or "days" into a colon makes the day count the first colon-separated
        // field: "[7 days 01:02:03]" becomes "7:01:02:03" once spaces and brackets are removed,
        // which gives 604800 + 3600 + 120 + 3 = 608523 seconds.
        value = value.replaceAll("days?", ":");
        String[] split = value.replaceAll(" ", "").replaceAll("\\[|]", "").split(":");
        long days = Long.parseLong(split[0]);
        // "[7 days]" becomes "7:", and split drops the trailing empty part.
        if (split.length == 1) return days * 24 * 60 * 60;
        int hours = Integer.parseInt(split[1]);
        int mins = Integer.parseInt(split[2]);
        int seconds = Integer.parseInt(split[3]);
        return days * 24 * 60 * 60 + hours * 60 * 60 + mins * 60 + seconds;
    }
}
