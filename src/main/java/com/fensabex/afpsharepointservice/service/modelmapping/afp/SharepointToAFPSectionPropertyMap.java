/*
 * Defines the explicit mapping from an AFPSharepoint to an AFPSection. The location and name are
 * copied to the renamed section fields. The users and groups permission maps are each read three
 * times, by converters that differ only in their permission filter, and each filter yields one
 * list: read-write takes entries with both read and write, read-only takes read without write, and
 * valid takes every key.
 */
package com.fensabex.afpsharepointservice.service.modelmapping.afp;

import com.fensabex.afp.model.AFPSection;
import com.fensabex.juststoredomain.model.sharepoint.Permission;
import com.fensabex.juststoredomain.model.sharepoint.afp.AFPSharepoint;

import org.modelmapper.PropertyMap;

public class SharepointToAFPSectionPropertyMap extends PropertyMap<AFPSharepoint, AFPSection>{

    @Override
    protected void configure() {
        // Example: a user whose permission has read and write true lands in the read-write and
        // valid lists; one with read only lands in the read-only and valid lists; one with write
        // but no read lands only in the valid list.
        using(userReadWriteListConverter).map(source.getUsers()).setV_rwUserList(null);
        using(userReadOnlyListConverter).map(source.getUsers()).setV_roUserList(null);
        using(validUserListConverter).map(source.getUsers()).setV_validUsers(null);
        using(groupReadWriteListConverter).map(source.getGroups()).setV_rwGroupList(null);
        using(groupReadOnlyListConverter).map(source.getGroups()).setV_roGroupList(null);
        using(validGroupListConverter).map(source.getGroups()).setV_validGroups(null);
        map(source.getLocalDestination()).setPath(null);
        map(source.getName()).setSectionName(null);
    }

    private AFPUserPermissionConverter userReadWriteListConverter =
            new AFPUserPermissionConverter() {
                @Override
                protected boolean queeryPermission(Permission permission) {
                    // This filter and the read-only one call methods on the permission, so every
                    // map value must be non-null.
                    return permission.isWrite()&&permission.isRead();
                }
            };

    private AFPUserPermissionConverter userReadOnlyListConverter =
            new AFPUserPermissionConverter() {
                @Override
                protected boolean queeryPermission(Permission permission) {
                    return permission.isRead()&&!permission.isWrite();
                }
            };

    private AFPUserPermissionConverter validUserListConverter =
            new AFPUserPermissionConverter() {
                @Override
                protected boolean queeryPermission(Permission permission) {
                    // Ignores the permission entirely, so the valid lists hold every key of the
                    // source map.
                    return true;
                }
            };

    private AFPGroupPermissionConverter groupReadWriteListConverter =
            new AFPGroupPermissionConverter() {
                @Override
                protected boolean queeryPermission(Permission permission) {
                    return permission.isWrite()&&permission.isRead();
                }
            };

    private AFPGroupPermissionConverter groupReadOnlyListConverter =
            new AFPGroupPermissionConverter() {
                @Override
                protected boolean queeryPermission(Permission permission) {
                    return permission.isRead()&&!permission.isWrite();
                }
            };

    private AFPGroupPermissionConverter validGroupListConverter =
            new AFPGroupPermissionConverter() {
                @Override
                protected boolean queeryPermission(Permission permission) {
                    return true;
                }
            };

}
