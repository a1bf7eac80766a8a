/*
 * Converts between Integer and decimal text; Integer.parseInt throws NumberFormatException for
 * non-numeric or out-of-range text such as "3000000000".
 */
package com.fensabex.filesharing.base.standardconverters;

import org.springframework.stereotype.Component;

@Component
public class IntegerConverter extends ValueConverter<Integer> {
	@Override
	public String toConfigValue(final Integer value) {
		return value.toString();
	}

	@Override
	public Integer toTypeValue(final String configValue) {
		return Integer.parseInt(configValue);
	}
}
