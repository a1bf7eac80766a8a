/*
 * A group is built by name through builder and gets members by adding to its users set. Since User
 * is also equal by name, the set keeps at most one member per user name.
 */
package com.fensabex.juststoredomain.model.users;

import java.util.HashSet;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * An appliance group with its members. Equal by name only; toString is the bare name.
 */
@Getter
@Setter
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class Group {

    @EqualsAndHashCode.Include
    private String name;
    /**
     * Starts empty and mutable, so members can be added at once; calling the setter replaces the
     * whole set.
     */
    private Set<User> users = new HashSet<>();

    public static GroupBuilder builder(String name) {
        return new GroupBuilder(name);
    }

    @Override
    public String toString() {
        return name;
    }

    public static class GroupBuilder {

        /**
         * The builder fills this one instance, and build returns the same object each time it is
         * called.
         */
        private final Group group = new Group();

        private GroupBuilder(String name) {
            group.setName(name);
        }

        public Group build() {
            return group;
        }
    }
}
