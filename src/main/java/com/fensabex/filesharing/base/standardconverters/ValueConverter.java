/*
 * Base for two-way converters between config text and a typed value, with an untyped entry for
 * callers holding only Object.
 */
package com.fensabex.filesharing.base.standardconverters;

public abstract class ValueConverter<T> {
	public abstract String toConfigValue(T value);

	@SuppressWarnings("unchecked")
	public String toConfigValueUntyped(Object object) {
		return toConfigValue((T) object);
	}

	public abstract T toTypeValue(String configValue);
}
