/*
 * Converts ConnectionType to and from its lowercased toString for the config, as a Spring
 * component.
 */
package com.fensabex.nm.model.converters;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;

import java.util.Objects;

import org.springframework.stereotype.Component;

@Component
public class ConnectionTypeConverter extends ValueConverter<ConnectionType> {
	@Override
	public String toConfigValue(final ConnectionType value) {
		return value.toString().toLowerCase();
	}
	
	@Override
	public ConnectionType toTypeValue(final String configValue) {
		for (ConnectionType t : ConnectionType.values()) {
			if (Objects.equals(configValue, t.toString().toLowerCase())) {
				return t;
			}
		}
		// Any string that matches no constant, including null, maps to UNKNOWN instead of null, so
		// callers always get a value.
		return ConnectionType.UNKNOWN;
	}
}
