/*
 * Supplies the group half of the map-to-list conversion: each selected domain Group key is mapped
 * into an SMBGroup with ModelMapper's default matching, while subclasses still decide which
 * permissions select a group.
 */
package com.fensabex.smbsharepointservice.service.modelmapping.smb;

import com.fensabex.juststoredomain.model.users.Group;
import com.fensabex.samba.model.users.SMBGroup;
import com.fensabex.smbsharepointservice.service.modelmapping.AbstractUserPermissionMapConverter;

import org.modelmapper.ModelMapper;

public abstract class SMBGroupPermissionConverter extends AbstractUserPermissionMapConverter<Group, SMBGroup> {

    private ModelMapper mapper = new ModelMapper();

    @Override
    protected SMBGroup convertImpl(final Group key) {
        return mapper.map(key, SMBGroup.class);
    }
}
