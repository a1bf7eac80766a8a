package com.fensabex.linuxusermanagement.model;

/**
 * Whether a user's login shell lets the user log in.
 */
public enum ShellAccess {
	NO_ACCESS,
	ACCESS;

	public static final String NOLOGIN_SHELL = "/usr/sbin/nologin";

	/**
	 * An empty or missing shell, nologin and false give no access.
	 */
	public static ShellAccess getShellAccess(final String shellPath) {
		if (shellPath == null || shellPath.isEmpty() || shellPath.endsWith("nologin") || shellPath.endsWith("false")) {
			return NO_ACCESS;
		}
		return ACCESS;
	}
}
