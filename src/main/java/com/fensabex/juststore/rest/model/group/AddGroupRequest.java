/*
 * Request body naming a group and the Permission to attach to it. Only getters are offered, and
 * the empty constructor leaves both fields null.
 */
package com.fensabex.juststore.rest.model.group;

import com.fensabex.juststoredomain.model.sharepoint.Permission;

public class AddGroupRequest {
    private String groupName;
    private Permission permission;

    public AddGroupRequest(final String groupName, final Permission permission) {
        this.groupName = groupName;
        this.permission = permission;
    }

    public AddGroupRequest() {
    }

    public String getGroupName() {
        return groupName;
    }

    public Permission getPermission() {
        return permission;
    }
}
