/*
 * Holds a group name that cannot change after construction. The builder keeps only the name, and
 * each build call makes a new request, so every call returns a separate object.
 */
package com.fensabex.linuxusermanagement.model.request;

import lombok.Getter;
import lombok.ToString;

/**
 * A group to add.
 */
@Getter
@ToString
public class AddNixGroupRequest {

	private final String name;

	private AddNixGroupRequest(final String name) {
		this.name = name;
	}

	public static AddNixGroupRequestBuilder builder(final String name) {
		return new AddNixGroupRequestBuilder(name);
	}

	public static class AddNixGroupRequestBuilder {

		private final String name;

		private AddNixGroupRequestBuilder(final String name) {
			this.name = name;
		}

		public AddNixGroupRequest build() {
			return new AddNixGroupRequest(name);
		}
	}
}
