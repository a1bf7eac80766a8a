/*
 * Wraps a single group name string; the empty constructor leaves it null.
 */
package com.fensabex.juststore.rest.model.group;

public class GroupName {
    private String name;

    public GroupName(final String name) {
        this.name = name;
    }

    public GroupName() {
    }

    public String getName() {
        return name;
    }
}
