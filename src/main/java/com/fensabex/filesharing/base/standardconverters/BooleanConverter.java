/*
 * Converts config text to Boolean and back; parsing compares the lowercased text against fixed
 * word pairs before falling back to Boolean.valueOf, while writing always emits "true" or "false".
 */
package com.fensabex.filesharing.base.standardconverters;

import java.util.Objects;

import org.springframework.stereotype.Component;

@Component
public class BooleanConverter extends ValueConverter<Boolean> {
	@Override
	public String toConfigValue(final Boolean value) {
		return value.toString();
	}

	@Override
	public Boolean toTypeValue(final String configValue) {
		// Matching is case-insensitive, so "YES" gives true; a null configValue throws
		// NullPointerException here.
		if (Objects.equals(configValue.toLowerCase(), "yes")) {
			return true;
		}
		if (Objects.equals(configValue.toLowerCase(), "no")) {
			return false;
		}

		if (Objects.equals(configValue.toLowerCase(), "1")) {
			return true;
		}
		if (Objects.equals(configValue.toLowerCase(), "0")) {
			return false;
		}

		if (Objects.equals(configValue.toLowerCase(), "enabled")) {
			return true;
		}
		if (Objects.equals(configValue.toLowerCase(), "disabled")) {
			return false;
		}

		if (Objects.equals(configValue.toLowerCase(), "on")) {
			return true;
		}
		if (Objects.equals(configValue.toLowerCase(), "off")) {
			return false;
		}

		// Unmatched text is true only for "true" in any case, so "y" or "2" gives false.
		return Boolean.valueOf(configValue);
	}
}
