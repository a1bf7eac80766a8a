/*
 * Converts one AFPUser to and from its config token, which is the user name unchanged in both
 * directions, with no prefix added or checked.
 */
package com.fensabex.afp.afpconverters;

import com.fensabex.afp.model.AFPUser;
import com.fensabex.filesharing.base.standardconverters.ValueConverter;

import org.springframework.stereotype.Component;

@Component
public class AFPUserConverter extends ValueConverter<AFPUser> {

    @Override
    public String toConfigValue(final AFPUser value) {
        return value.getName();
    }

    @Override
    public AFPUser toTypeValue(final String configValue) {
        AFPUser user = new AFPUser();
        user.setName(configValue);
        return user;
    }
}
