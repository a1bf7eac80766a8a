/*
 * Maps IPMethod to and from its lowercased name for the config, as a Spring component.
 */
package com.fensabex.nm.model.converters;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;

import java.util.Objects;

import org.springframework.stereotype.Component;

@Component
public class IPMethodConverter extends ValueConverter<IPMethod> {
	@Override
	public String toConfigValue(final IPMethod value) {
		return value.toString().toLowerCase();
	}
	
	@Override
	public IPMethod toTypeValue(final String configValue) {
		for (IPMethod t : IPMethod.values()) {
			if (Objects.equals(configValue, t.toString().toLowerCase())) {
				return t;
			}
		}
		// Only the exact strings manual and auto match; anything else, including MANUAL or null,
		// returns null.
		return null;
	}
}
