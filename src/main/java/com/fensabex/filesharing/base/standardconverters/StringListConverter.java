/*
 * Converts between a list of strings and space-joined text; splitting on single spaces without
 * trimming turns "a  b" into [a, "", b], and the returned list is fixed-size.
 */
package com.fensabex.filesharing.base.standardconverters;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class StringListConverter extends ValueConverter<List<String>> {
	@Override
	public String toConfigValue(final List<String> value) {
		return StringUtils.join(value, " ");
	}

	@Override
	public List<String> toTypeValue(final String configValue) {
		return Arrays.asList(configValue.split(" "));
	}
}
