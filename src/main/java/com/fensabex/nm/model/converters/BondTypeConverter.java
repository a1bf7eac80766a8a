/*
 * Maps BondType to and from its mode option string for the config serialization framework, and is
 * registered as a Spring component.
 */
package com.fensabex.nm.model.converters;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;

import java.util.Objects;

import org.springframework.stereotype.Component;

@Component
public class BondTypeConverter extends ValueConverter<BondType> {
	@Override
	public String toConfigValue(final BondType value) {
		// The value must not be null, because toString is called on it directly.
		return value.toString().toLowerCase();
	}
	
	@Override
	public BondType toTypeValue(final String configValue) {
		for (BondType t : BondType.values()) {
			if (Objects.equals(configValue, t.toString().toLowerCase())) {
				return t;
			}
		}
		// Unmatched or null input yields null rather than a default; matching is case-sensitive,
		// so mode=Active-Backup finds nothing.
		return null;
	}
}
