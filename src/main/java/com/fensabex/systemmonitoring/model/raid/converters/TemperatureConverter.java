/*
 * Parses "x C/x F" text into a Temperature. Text equal to "not supported" gives an unsupported
 * reading.
 */
package com.fensabex.systemmonitoring.model.raid.converters;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;
import com.fensabex.systemmonitoring.model.raid.Temperature;

import org.springframework.stereotype.Component;

/**
 * Converts temperature to POJO: Temperature
 *
 * Format: 'x C/x F' (@param configValue)
 */
@Component
public class TemperatureConverter extends ValueConverter<Temperature> {

	@Override
	public String toConfigValue(Temperature value) {
		return null;
	}

	@Override
	public Temperature toTypeValue(String configValue) {

		String[] split = configValue.split("/");

		// This check ignores letter case, so "Not Supported" also returns supported false with
		// both readings -1.
		if (configValue.toLowerCase().equals("not supported")) {
			return new Temperature(false,-1,-1);
		}

		// For "40 C/ 104 F", split[0] is "40 C", and removing " C" leaves "40".
		String celcius = split[0].replace(" C", "");
		// The second part trims to "104 F", and the text up to the first space gives "104". If
		// that part has no space, indexOf returns -1 and substring throws.
		String fahrenheit = split[1].trim().substring(0, split[1].trim().indexOf(" ")).trim();

		return new Temperature(true, Integer.parseInt(celcius), Integer.parseInt(fahrenheit));

	}
}
