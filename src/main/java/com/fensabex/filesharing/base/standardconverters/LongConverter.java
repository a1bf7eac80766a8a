/*
 * Converts between Long and decimal text; Long.parseLong throws NumberFormatException on
 * non-numeric text or surrounding spaces.
 */
package com.fensabex.filesharing.base.standardconverters;

import org.springframework.stereotype.Component;

@Component
public class LongConverter extends ValueConverter<Long> {
	@Override
	public String toConfigValue(final Long value) {
		return value.toString();
	}

	@Override
	public Long toTypeValue(final String configValue) {
		return Long.parseLong(configValue);
	}
}
