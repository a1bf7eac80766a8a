/*
 * Converts between Double and its text via Double.parseDouble and toString; unparsable text throws
 * NumberFormatException.
 */
package com.fensabex.filesharing.base.standardconverters;

import org.springframework.stereotype.Component;

@Component
public class DoubleConverter extends ValueConverter<Double> {
	@Override
	public String toConfigValue(final Double value) {
		return value.toString();
	}

	@Override
	public Double toTypeValue(final String configValue) {
		return Double.parseDouble(configValue);
	}
}
