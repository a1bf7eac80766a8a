/*
 * Builds an /etc/group entry in memory. builder sets the name, uid and addUser fill in the rest,
 * and build hands back the object being filled. Two groups are equal only if they are the same
 * object.
 */
package com.fensabex.linuxusermanagement.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A group as /etc/group lists it; uid holds the group ID.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
public class NixGroup {

	private String name;
	private int uid;
	/**
	 * A list, so the same user added twice appears twice, and the order of adding is kept.
	 */
	private List<NixUser> users = new ArrayList<>();

	public static NixGroupBuilder builder(final String name) {
		return new NixGroupBuilder(name);
	}

	public static class NixGroupBuilder {

		private final NixGroup group = new NixGroup();

		private NixGroupBuilder(final String name) {
			group.setName(name);
		}

		public NixGroupBuilder uid(final int uid) {
			group.setUid(uid);
			return this;
		}

		public NixGroupBuilder addUser(final NixUser user) {
			// Adds to the group's own list, so the builder and the built group share it.
			group.getUsers().add(user);
			return this;
		}

		public NixGroup build() {
			return group;
		}
	}
}
