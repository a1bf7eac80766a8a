/*
 * Equality compares all five fields, so one device seen with a different carrier or speed counts
 * as a different value.
 */
package com.fensabex.juststoredomain.model.network;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A network device.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class Interface {

	private String name;
	private DeviceType deviceType;
	private double speed;
	private DuplexType duplex;
	private boolean carrier;
}
