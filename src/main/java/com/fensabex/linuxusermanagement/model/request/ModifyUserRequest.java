/*
 * Holds the changes asked for on an existing user. The builder wraps one instance made around the
 * old user, and each builder method stores a new value and raises its needs flag, so a consumer
 * checks the flag rather than testing the value for null. build() hands back that same instance,
 * so builder calls made after build() still change it.
 */
package com.fensabex.linuxusermanagement.model.request;

import com.fensabex.linuxusermanagement.model.NixUser;

import lombok.Getter;
import lombok.ToString;

/**
 * Changes to an existing user; each needs flag is set by calling its builder method.
 */
@Getter
@ToString(exclude = "newPassword")
public class ModifyUserRequest {

	private final NixUser oldUser;
	private boolean needsNewPassword;
	private String newPassword;
	private boolean needsNewName;
	private String newName;
	private boolean needsNewShellAccess;
	private String shellBinary;

	private ModifyUserRequest(final NixUser oldUser) {
		this.oldUser = oldUser;
	}

	public static ModifyUserRequestBuilder builder(final NixUser oldUser) {
		return new ModifyUserRequestBuilder(new ModifyUserRequest(oldUser));
	}

	public static class ModifyUserRequestBuilder {

		private final ModifyUserRequest request;

		private ModifyUserRequestBuilder(final ModifyUserRequest request) {
			this.request = request;
		}

		public ModifyUserRequestBuilder newPassword(final String newPassword) {
			// The flag is raised even for a null password, so newPassword(null) still counts as a
			// requested change.
			request.needsNewPassword = true;
			request.newPassword = newPassword;
			return this;
		}

		public ModifyUserRequest build() {
			return request;
		}
	}
}
