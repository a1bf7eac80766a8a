/*
 * Carries the name and password of a new Linux user, with fixed values for everything else and an
 * optional default group. The builder wraps one request object from the start and build returns
 * it, so a defaultGroup call made after build still changes that request.
 */
package com.fensabex.linuxusermanagement.model.request;

import com.fensabex.linuxusermanagement.model.ShellAccess;

import lombok.Getter;
import lombok.ToString;

/**
 * A user to add: no home directory, no own group, no login shell.
 */
@Getter
@ToString(exclude = "password")
public class AddNixUserRequest {

	private final String name;
	/**
	 * Left out of toString, so logging the request does not print the password.
	 */
	private final String password;
	/**
	 * These final fields always hold the values set here, since no constructor or setter can
	 * change them; their getters expose them to the code that adds the user.
	 */
	private final boolean createUserHome = false;
	private final boolean createUserGroup = false;
	private final String comment = "";
	private final String shellBinary = ShellAccess.NOLOGIN_SHELL;
	private String defaultGroup;

	private AddNixUserRequest(final String name, final String password) {
		this.name = name;
		this.password = password;
	}

	public static AddNixUserRequestBuilder builder(final String name, final String password) {
		return new AddNixUserRequestBuilder(new AddNixUserRequest(name, password));
	}

	public static class AddNixUserRequestBuilder {

		private final AddNixUserRequest request;

		private AddNixUserRequestBuilder(final AddNixUserRequest request) {
			this.request = request;
		}

		public AddNixUserRequestBuilder defaultGroup(final String defaultGroup) {
			// If this is never called, defaultGroup stays null.
			request.defaultGroup = defaultGroup;
			return this;
		}

		public AddNixUserRequest build() {
			return request;
		}
	}
}
