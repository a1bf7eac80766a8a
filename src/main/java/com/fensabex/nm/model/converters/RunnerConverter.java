/*
 * Maps RunnerType to and from its lowercased name, and is used by TeamMaster and TeamMasterConfig
 * for the key team.runner.
 */
package com.fensabex.nm.model.converters;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;

import java.util.Objects;

import org.springframework.stereotype.Component;

@Component
public class RunnerConverter extends ValueConverter<RunnerType> {
	@Override
	public String toConfigValue(final RunnerType value) {
		return value.toString().toLowerCase();
	}

	@Override
	public RunnerType toTypeValue(final String configValue) {
		for (RunnerType t : RunnerType.values()) {
			if (Objects.equals(configValue, t.toString().toLowerCase())) {
				return t;
			}
		}
		// Input that matches no constant, such as LACP in capitals or null, returns null rather
		// than a default.
		return null;
	}
}
