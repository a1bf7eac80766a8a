/*
 * Supplies the user half of the map-to-list conversion: each selected domain User key is mapped
 * into an SMBUser with ModelMapper's default matching, while subclasses still decide which
 * permissions select a user.
 */
package com.fensabex.smbsharepointservice.service.modelmapping.smb;

import com.fensabex.juststoredomain.model.users.User;
import com.fensabex.samba.model.users.SMBUser;
import com.fensabex.smbsharepointservice.service.modelmapping.AbstractUserPermissionMapConverter;

import org.modelmapper.ModelMapper;

public abstract class SMBUserPermissionConverter extends AbstractUserPermissionMapConverter<User, SMBUser> {

    private ModelMapper mapper = new ModelMapper();

    @Override
    protected SMBUser convertImpl(final User key) {
        return mapper.map(key, SMBUser.class);
    }
}
