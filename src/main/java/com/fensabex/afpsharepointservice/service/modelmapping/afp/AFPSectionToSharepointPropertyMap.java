/*
 * Defines the explicit mapping from an AFPSection to an AFPSharepoint. Path and section name are
 * copied to the renamed destination fields. The section's valid-user and valid-group lists each
 * become a map from the domain user or group to a Permission. Those permissions come from the
 * section's own read-only and read-write lists, which the converters reach through the parent
 * mapping context, so they work only while a whole AFPSection is being mapped.
 */
package com.fensabex.afpsharepointservice.service.modelmapping.afp;

import com.fensabex.afp.model.AFPGroup;
import com.fensabex.afp.model.AFPSection;
import com.fensabex.afp.model.AFPUser;
import com.fensabex.juststoredomain.model.sharepoint.Permission;
import com.fensabex.juststoredomain.model.sharepoint.afp.AFPSharepoint;
import com.fensabex.juststoredomain.model.users.Group;
import com.fensabex.juststoredomain.model.users.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.modelmapper.Converter;
import org.modelmapper.ModelMapper;
import org.modelmapper.PropertyMap;
import org.modelmapper.spi.MappingContext;

public class AFPSectionToSharepointPropertyMap extends PropertyMap<AFPSection, AFPSharepoint> {

    private ModelMapper mapper = new ModelMapper();

    @Override
    protected void configure() {
        // In ModelMapper's property-map syntax, the null passed to each setter is only a
        // placeholder: the call records the destination property, and using() routes the value
        // through the named converter.
        using(userMap).map(source.getV_validUsers()).setUsers(null);
        using(groupMap).map(source.getV_validGroups()).setGroups(null);
        map(source.getPath()).setLocalDestination(null);
        map(source.getSectionName()).setName(null);
    }

    private Converter<List<AFPUser>, Map<User, Permission>> userMap = new Converter<List<AFPUser>, Map<User, Permission>>() {

        @Override
        public Map<User, Permission> convert(MappingContext<List<AFPUser>, Map<User, Permission>> context) {
            Map<User, Permission> map = new HashMap<>();
            if (context.getSource() != null) {
                for(AFPUser srcUser : context.getSource()) {
                    AFPSection parentSourceObject = null;
                    if(context.getParent().getSource() instanceof AFPSection)
                        parentSourceObject = (AFPSection) context.getParent().getSource();
                    // permission is taken from the section's read-only / read-write lists
                    Permission permission = null;
                    // Read-only is checked first, so a user in both lists gets read without write;
                    // a user in neither list is still put in the map, with a null permission.
                    if(parentSourceObject.getV_roUserList().contains(srcUser))
                        permission = new Permission(true, false);
                    else if(parentSourceObject.getV_rwUserList().contains(srcUser))
                        permission = new Permission(true, true);
                    // The key is a fresh User copied by a default mapper; if two AFPUsers map to
                    // equal keys, the later one's permission replaces the earlier.
                    map.put(mapper.map(srcUser, User.class), permission);
                }
            }

            return map;
        }

    };

    private Converter<List<AFPGroup>, Map<Group, Permission>> groupMap = new Converter<List<AFPGroup>, Map<Group, Permission>>() {

        @Override
        public Map<Group, Permission> convert(MappingContext<List<AFPGroup>, Map<Group, Permission>> context) {
            Map<Group, Permission> map = new HashMap<>();
            if(context.getSource() != null) {
                for(AFPGroup srcGroup : context.getSource()) {
                    AFPSection parentSourceObject = null;
                    if(context.getParent().getSource() instanceof AFPSection)
                        parentSourceObject = (AFPSection) context.getParent().getSource();
                    Permission permission = null;
                    // Same order as for users: a group in both lists ends up read-only.
                    if(parentSourceObject.getV_roGroupList().contains(srcGroup))
                        permission = new Permission(true, false);
                    else if(parentSourceObject.getV_rwGroupList().contains(srcGroup))
                        permission = new Permission(true, true);
                    map.put(mapper.map(srcGroup, Group.class), permission);
                }
            }
            return map;
        }
    };

}
