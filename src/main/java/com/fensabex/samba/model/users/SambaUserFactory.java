/*
 * Static factory that builds users from a name and an enabled flag.
 */
package com.fensabex.samba.model.users;

public class SambaUserFactory {

	private SambaUserFactory() {
	}

	public static SMBUser create(String name, boolean enabled) {
		return new SMBUser(name, enabled);
	}
}
