package com.fensabex.juststoredomain.model.network;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString(callSuper = true)
@Getter @Setter
public class EthernetConnection extends ConnectionBase {
	/**
	 * mtu is not part of equals, so connections differing only in mtu compare equal.
	 */
	private int mtu;

	// Equality is decided by the base connection only
	@Override
	public boolean equals(final Object o) {
		return super.equals(o);
	}
}
