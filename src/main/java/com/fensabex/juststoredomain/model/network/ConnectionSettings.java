package com.fensabex.juststoredomain.model.network;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The settings of a connection that can be changed: its name and autoconnect.
 */
@Getter
@Setter
@ToString
public class ConnectionSettings {

	private String name;
	private boolean autoconnect;
	private int autoConnectPriority;
}
