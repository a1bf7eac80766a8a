/*
 * Spring component that converts between SMBUser and the domain User with an unconfigured
 * ModelMapper. toDTO turns an SMBUser into a User, and toModel does the reverse.
 */
package com.fensabex.smbsharepointservice.service.transfomers;

import com.fensabex.juststoredomain.ModuleTransformer;
import com.fensabex.juststoredomain.model.users.User;
import com.fensabex.samba.model.users.SMBUser;

import javax.annotation.PostConstruct;

import org.modelmapper.ModelMapper;
import org.springframework.stereotype.Component;

@Component
public class SharepointUserTransformer implements ModuleTransformer<SMBUser, User> {

    private ModelMapper mapper;

    /**
     * The mapper stays null until the container calls this, so neither conversion works on a plain
     * new instance.
     */
    @PostConstruct
    private void init() {
        mapper = new ModelMapper();
    }

    @Override
    public User toDTO(final SMBUser model) {
        return mapper.map(model, User.class);
    }

    @Override
    public SMBUser toModel(final User dto) {
        return mapper.map(dto, SMBUser.class);
    }
}
