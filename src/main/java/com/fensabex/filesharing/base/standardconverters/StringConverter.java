/*
 * Identity converter for String values: both directions return the given text unchanged, null
 * included.
 */
package com.fensabex.filesharing.base.standardconverters;

import org.springframework.stereotype.Component;

@Component
public class StringConverter extends ValueConverter<String> {
	@Override
	public String toConfigValue(final String value) {
		return value;
	}

	@Override
	public String toTypeValue(final String configValue) {
		return configValue;
	}
}
