/*
 * Supplies the key conversion for user permission maps: a private default ModelMapper copies each
 * User into a new AFPUser, and subclasses decide which permissions keep a user.
 */
package com.fensabex.afpsharepointservice.service.modelmapping.afp;

import com.fensabex.afp.model.AFPUser;
import com.fensabex.afpsharepointservice.service.modelmapping.AbstractUserPermissionMapConverter;
import com.fensabex.juststoredomain.model.users.User;

import org.modelmapper.ModelMapper;

public abstract class AFPUserPermissionConverter extends AbstractUserPermissionMapConverter<User, AFPUser> {

    private ModelMapper mapper = new ModelMapper();

    @Override
    protected AFPUser convertImpl(User t) {
        return mapper.map(t, AFPUser.class);
    }

}
