package com.fensabex.juststoredomain.model.network;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A network connection as the appliance shows it. Connections are equal by name.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class ConnectionBase {

	@EqualsAndHashCode.Include
	private String name;
	private boolean active;
	private boolean autoconnect;
	private int autoConnectPriority;
	private Interface device;
	private ConnectionType connectionType;
}
