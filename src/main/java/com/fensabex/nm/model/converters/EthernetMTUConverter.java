/*
 * Converts an MTU between its config string and an Integer, treating the word auto as 0.
 */
package com.fensabex.nm.model.converters;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;

import java.util.Objects;

import org.springframework.stereotype.Component;

@Component
public class EthernetMTUConverter extends ValueConverter<Integer> {
	@Override
	public String toConfigValue(final Integer value) {
		return value.toString();
	}
	
	@Override
	public Integer toTypeValue(final String configValue) {
		if (Objects.equals(configValue, "auto")) {
			return 0;
		}
		// Other non-numeric text, or null, makes parseInt throw NumberFormatException. Also,
		// toConfigValue writes 0 back as 0, not as auto.
		return Integer.parseInt(configValue);
	}
}
