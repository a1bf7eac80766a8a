/*
 * Pairs an existing group with the name it should get. The builder creates the request at once,
 * and build returns that object.
 */
package com.fensabex.linuxusermanagement.model.request;

import com.fensabex.linuxusermanagement.model.NixGroup;

import lombok.Getter;
import lombok.ToString;

/**
 * Renames an existing group.
 */
@Getter
@ToString
public class ModifyGroupNameRequest {

	private final NixGroup oldGroup;
	private final String newName;

	private ModifyGroupNameRequest(final NixGroup oldGroup, final String newName) {
		this.oldGroup = oldGroup;
		this.newName = newName;
	}

	public boolean isNeedsNewName() {
		// Case-sensitive: for a group named "staff", newName "staff" gives false and "Staff" gives
		// true. A null newName or old group throws here.
		return !newName.equals(oldGroup.getName());
	}

	public static ModifyGroupNameRequestBuilder builder(final NixGroup oldGroup, final String newName) {
		return new ModifyGroupNameRequestBuilder(new ModifyGroupNameRequest(oldGroup, newName));
	}

	public static class ModifyGroupNameRequestBuilder {

		private final ModifyGroupNameRequest request;

		private ModifyGroupNameRequestBuilder(final ModifyGroupNameRequest request) {
			this.request = request;
		}

		public ModifyGroupNameRequest build() {
			return request;
		}
	}
}
