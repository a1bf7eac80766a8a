/*
 * Converts between the domain Group and the host-level NixGroup with a ModelMapper. It registers
 * two converters that hand member users to UserTransformer, so group members are converted the
 * same way UserTransformer converts single users.
 */
package com.fensabex.linuxusermanagementservice.service.modelmapping;

import com.fensabex.juststoredomain.ModuleTransformer;
import com.fensabex.juststoredomain.model.users.Group;
import com.fensabex.juststoredomain.model.users.User;
import com.fensabex.linuxusermanagement.model.NixGroup;
import com.fensabex.linuxusermanagement.model.NixUser;

import org.modelmapper.Converter;
import org.modelmapper.ModelMapper;
import org.modelmapper.spi.MappingContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GroupTransformer implements ModuleTransformer<Group, NixGroup> {
    @Autowired
    private UserTransformer userTransformer;
    /**
     * This initializer runs at construction, before userTransformer is injected. That works
     * because the converters read the field only when a mapping runs, and by then injection has
     * finished.
     */
    private ModelMapper mapper = this.initMapper();

    private ModelMapper initMapper() {
        ModelMapper mm = new ModelMapper();
        mm.addConverter(new Converter<User, NixUser>() {
            @Override
            public NixUser convert(MappingContext<User, NixUser> context) {
                return userTransformer.toDTO(context.getSource());
            }
        });

        mm.addConverter(new Converter<NixUser, User>() {
            @Override
            public User convert(MappingContext<NixUser, User> context) {
                return userTransformer.toModel(context.getSource());
            }
        });

        return mm;
    }

    @Override
    public NixGroup toDTO(final Group model) {
        return this.mapper.map(model, NixGroup.class);
    }

    @Override
    public Group toModel(final NixGroup dto) {
        return this.mapper.map(dto, Group.class);
    }
}
