/*
 * Maps DeviceType to and from its lowercased constant name, for example LOOPBACK to loopback.
 */
package com.fensabex.nm.model.converters;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;

import java.util.Objects;

import org.springframework.stereotype.Component;

@Component
public class DeviceTypeConverter extends ValueConverter<DeviceType> {
	@Override
	public String toConfigValue(final DeviceType value) {
		return value.toString().toLowerCase();
	}
	
	@Override
	public DeviceType toTypeValue(final String configValue) {
		for (DeviceType t : DeviceType.values()) {
			if (Objects.equals(configValue, t.toString().toLowerCase())) {
				return t;
			}
		}
		// Unrecognised or null input gives UNDEFINED. Matching is exact, so Ethernet does not
		// match ethernet.
		return DeviceType.UNDEFINED;
	}
}
