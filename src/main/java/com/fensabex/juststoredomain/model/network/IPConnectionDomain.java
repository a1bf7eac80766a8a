package com.fensabex.juststoredomain.model.network;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter @Setter @ToString(callSuper = true)
public class IPConnectionDomain extends ConnectionBase {
	/**
	 * Starts non-null, but a setter can still replace it with null; not part of equals.
	 */
	private IPSettings ipSettings = new IPSettings();

	// Equality is decided by the base connection only
	@Override
	public boolean equals(final Object o) {
		return super.equals(o);
	}
}
