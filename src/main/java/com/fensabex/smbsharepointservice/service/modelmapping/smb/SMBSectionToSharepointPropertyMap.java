/*
 * Maps a Samba share section onto the domain share model. Two converters turn the section's
 * valid-user and valid-group lists into maps keyed by domain user or group. Each map entry carries
 * a Permission built from the section's read and write lists. configure() binds these converters
 * and two plain property copies into one mapping.
 */
package com.fensabex.smbsharepointservice.service.modelmapping.smb;

import com.fensabex.juststoredomain.model.sharepoint.Permission;
import com.fensabex.juststoredomain.model.sharepoint.smb.SMBSharepoint;
import com.fensabex.juststoredomain.model.users.Group;
import com.fensabex.juststoredomain.model.users.User;
import com.fensabex.samba.model.SMBSection;
import com.fensabex.samba.model.users.SMBGroup;
import com.fensabex.samba.model.users.SMBUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.modelmapper.Converter;
import org.modelmapper.ModelMapper;
import org.modelmapper.PropertyMap;

public class SMBSectionToSharepointPropertyMap extends PropertyMap<SMBSection, SMBSharepoint> {

    private ModelMapper mapper = new ModelMapper();

    /**
     * Reads the whole SMBSection through the parent context, because the read and write lists live
     * beside the valid-user list rather than in it. For example, a user found only in the write
     * list gets Permission(false, true). A null source list yields an empty map.
     */
    private Converter<List<SMBUser>, Map<User, Permission>> userMap = context -> {
        Map<User, Permission> map = new HashMap<>();
        if (context.getSource() != null) {
            for (SMBUser value : context.getSource()) {

                SMBSection parent = null;
                if (context.getParent().getSource() instanceof SMBSection) {
                    parent = (SMBSection) context.getParent().getSource();
                }

                // The first argument is read membership and the second is write membership. Both
                // are found with List.contains, so matching follows SMBUser equality.
                Permission permission =
                        new Permission(
                                parent.getReadListUsers().contains(value), parent.getWriteListUsers().contains(value));

                map.put(mapper.map(value, User.class), permission);
            }
        }
        return map;
    };

    /**
     * Mirrors the user converter for groups, testing membership in the section's read and write
     * group lists.
     */
    private Converter<List<SMBGroup>, Map<Group, Permission>> groupMap = context -> {
        Map<Group, Permission> map = new HashMap<>();

        if (context.getSource() != null) {
            for (SMBGroup value : context.getSource()) {

                SMBSection parent = null;
                if (context.getParent().getSource() instanceof SMBSection) {
                    parent = (SMBSection) context.getParent().getSource();
                }

                Permission permission =
                        new Permission(
                                parent.getReadListGroups().contains(value), parent.getWriteListGroups().contains(value));

                map.put(mapper.map(value, Group.class), permission);
            }
        }
        return map;
    };

    @Override
    protected void configure() {
        // The null arguments follow ModelMapper's PropertyMap style, where the destination setter
        // is only recorded and never called directly. Only the valid-user and valid-group lists
        // feed these maps.
        using(userMap).map(source.getValidUsers()).setUsers(null);
        using(groupMap).map(source.getValidGroups()).setGroups(null);
        map(source.getPath()).setLocalDestination(null);
        map(source.getSectionName()).setName(null);
    }
}
