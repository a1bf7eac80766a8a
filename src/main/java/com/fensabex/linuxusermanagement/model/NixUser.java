/*
 * Holds one /etc/passwd entry in memory. A fluent builder writes each value straight into a single
 * NixUser through its setters. Values never given keep Java defaults: uid 0, null for home, shell
 * access and comment, and false for the home flag.
 */
package com.fensabex.linuxusermanagement.model;

import java.nio.file.Path;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A user as /etc/passwd lists it.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
public class NixUser {

	private String name;
	private int uid;
	private Path home;
	/**
	 * Keeps only whether login is allowed, not the shell path itself.
	 */
	private ShellAccess shellAccess;
	private boolean homeDirectoryEnabled;
	private String comment;

	public static NixUserBuilder builder(final String name) {
		return new NixUserBuilder(name);
	}

	public static class NixUserBuilder {

		private final NixUser user = new NixUser();

		private NixUserBuilder(final String name) {
			user.setName(name);
		}

		public NixUserBuilder uid(final int uid) {
			user.setUid(uid);
			return this;
		}

		public NixUserBuilder home(final Path home) {
			user.setHome(home);
			return this;
		}

		public NixUserBuilder shellAccess(final ShellAccess shellAccess) {
			user.setShellAccess(shellAccess);
			return this;
		}

		public NixUserBuilder homeDirectoryEnabled(final boolean homeDirectoryEnabled) {
			user.setHomeDirectoryEnabled(homeDirectoryEnabled);
			return this;
		}

		public NixUserBuilder comment(final String comment) {
			user.setComment(comment);
			return this;
		}

		public NixUser build() {
			// Returns the instance being filled, so a builder call made after build still changes
			// the built user.
			return user;
		}
	}
}
