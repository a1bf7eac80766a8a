/*
 * Parses channel text into a ReportedChannel by treating the first number as the channel and the
 * second as the device.
 */
package com.fensabex.systemmonitoring.model.raid.converters;

import com.fensabex.filesharing.base.standardconverters.ValueConverter;
import com.fensabex.systemmonitoring.model.raid.ReportedChannel;

import org.springframework.stereotype.Component;

/**
 * Converts reported channel to POJO: Reported Channel
 */
@Component
public class ReportedChannelConverter extends ValueConverter<ReportedChannel> {

	@Override
	public String toConfigValue(ReportedChannel value) {
		return null;
	}

	@Override
	public ReportedChannel toTypeValue(String configValue) {

		// Commas, parentheses, colons and every capital L become spaces before the trim and split.
		// For example, "0,1" becomes "0 1", which splits into ["0", "1"].
		String[] parts = configValue.replaceAll(",|\\(|\\)|:|L", " ").trim().split(" ");

		ReportedChannel channel = new ReportedChannel();

		// Text with fewer than two parts, or with a part that is not a number, throws instead of
		// returning a partial channel.
		channel.setChannel(Integer.parseInt(parts[0]));
		channel.setDevice(Integer.parseInt(parts[1]));

		return channel;

	}
}
