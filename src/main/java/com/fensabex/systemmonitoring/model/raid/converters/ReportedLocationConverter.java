/*
 * Parses location text into a ReportedLocation. Enclosure and slot are required, and connector is
 * optional.
 */
package com.fensabex.systemmonitoring.model.raid.converters;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;
import com.fensabex.systemmonitoring.model.raid.ReportedLocation;

import io.vavr.control.Try;

import java.util.Arrays;

import org.springframework.stereotype.Component;

/**
 * Converts reported location to POJO: Reported Location
 *
 * Format: `Enclosure x, Slot x, (Connector x)` or `Enclosure x, Slot x`
 * (@param configValue)
 */
@Component
public class ReportedLocationConverter extends ValueConverter<ReportedLocation> {

    @Override
    public String toConfigValue(ReportedLocation value) {
        return null;
    }

    @Override
    public ReportedLocation toTypeValue(String configValue) {

        // x, x, (x)
        String replaceAll = configValue.replaceAll("Enclosure |,| Slot|\\(|\\)|Connector ", " ");

        // Dropping empty strings removes the gaps left by runs of spaces, so the example yields
        // exactly ["0", "3", "1"].
        String[] split = Arrays.stream(replaceAll.split(" ")).filter(s -> !s.isEmpty()).toArray(String[]::new);

        ReportedLocation reportedLocation = new ReportedLocation();

        // When the text has no connector, index 2 is out of bounds and Try falls back to -1. For
        // "Enclosure 0, Slot 3" this gives enclosure 0, slot 3 and connector -1.
        Integer connector = Try.of(() -> Integer.parseInt(split[2])).getOrElse(-1);
        reportedLocation.setConnector(connector);
        // Enclosure and slot have no fallback, so text missing either one throws instead of
        // returning a location.
        reportedLocation.setEnclosure(Integer.parseInt(split[0]));
        reportedLocation.setSlot(Integer.parseInt(split[1]));

        return reportedLocation;
    }
}
