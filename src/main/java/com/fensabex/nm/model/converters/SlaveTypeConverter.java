/*
 * Maps SlaveType to and from its lowercased name for the config, as a Spring component.
 */
package com.fensabex.nm.model.converters;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;

import java.util.Objects;

import org.springframework.stereotype.Component;

@Component
public class SlaveTypeConverter extends ValueConverter<SlaveType> {
	@Override
	public String toConfigValue(final SlaveType value) {
		return value.toString().toLowerCase();
	}
	
	@Override
	public SlaveType toTypeValue(final String configValue) {
		for (SlaveType t : SlaveType.values()) {
			if (Objects.equals(configValue, t.toString().toLowerCase())) {
				return t;
			}
		}
		// Input that is not exactly team, bond or bridge, including null, returns null.
		return null;
	}
}
