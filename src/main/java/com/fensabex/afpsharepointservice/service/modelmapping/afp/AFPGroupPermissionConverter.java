/*
 * Supplies the key conversion for group permission maps: a private default ModelMapper copies each
 * Group into a new AFPGroup, while subclasses decide which permissions keep a group.
 */
package com.fensabex.afpsharepointservice.service.modelmapping.afp;

import com.fensabex.afp.model.AFPGroup;
import com.fensabex.afpsharepointservice.service.modelmapping.AbstractUserPermissionMapConverter;
import com.fensabex.juststoredomain.model.users.Group;

import org.modelmapper.ModelMapper;

public abstract class AFPGroupPermissionConverter extends AbstractUserPermissionMapConverter<Group, AFPGroup> {

    private ModelMapper mapper = new ModelMapper();

    @Override
    protected AFPGroup convertImpl(Group t) {
        return mapper.map(t, AFPGroup.class);
    }
}
