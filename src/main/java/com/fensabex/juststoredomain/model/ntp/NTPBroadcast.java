package com.fensabex.juststoredomain.model.ntp;

import lombok.Getter;
import lombok.Setter;

/**
 * A broadcast of NTP packets: every interval seconds to address, on port. Boxed, so an unset value
 * stays unset.
 */
@Getter
@Setter
public class NTPBroadcast {
	private Integer interval;
	private String address;
	private Integer port;
}
