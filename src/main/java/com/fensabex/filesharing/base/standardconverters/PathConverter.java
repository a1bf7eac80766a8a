/*
 * Converts between Path and its string form with Paths.get and toString; Paths.get does not check
 * that the file exists.
 */
package com.fensabex.filesharing.base.standardconverters;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.stereotype.Component;

@Component
public class PathConverter extends ValueConverter<Path> {
	@Override
	public String toConfigValue(final Path value) {
		return value.toString();
	}

	@Override
	public Path toTypeValue(final String configValue) {
		return Paths.get(configValue);
	}
}
