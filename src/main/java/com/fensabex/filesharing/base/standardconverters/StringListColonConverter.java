/*
 * Converts between a list of strings and text joined with semicolons; blank input gives an empty
 * mutable list, otherwise each semicolon-separated piece is trimmed, so "a; b;c" gives [a, b, c].
 */
package com.fensabex.filesharing.base.standardconverters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class StringListColonConverter extends ValueConverter<List<String>> {
	@Override
	public String toConfigValue(final List<String> value) {
		return StringUtils.join(value, ";");
	}

	@Override
	public List<String> toTypeValue(final String configValue) {
		if (configValue.trim().isEmpty()) {
			return new ArrayList<>();
		}

		return io.vavr.collection.List.ofAll(Arrays.asList(configValue.split(";"))).map(s -> s.trim()).toJavaList();
	}
}
