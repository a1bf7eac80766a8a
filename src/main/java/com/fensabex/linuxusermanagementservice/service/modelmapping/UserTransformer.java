/*
 * Converts between User and NixUser in both directions through one ModelMapper held by the
 * transformer; toDTO maps a User to a NixUser and toModel maps a NixUser back.
 */
package com.fensabex.linuxusermanagementservice.service.modelmapping;

import com.fensabex.juststoredomain.ModuleTransformer;
import com.fensabex.juststoredomain.model.users.User;
import com.fensabex.linuxusermanagement.model.NixUser;

import org.modelmapper.ModelMapper;
import org.springframework.stereotype.Component;

@Component
public class UserTransformer implements ModuleTransformer<User, NixUser> {
	/**
	 * Default ModelMapper configuration: User and NixUser properties are matched by name, with no
	 * custom converters.
	 */
	private final ModelMapper mapper = initMapper();

	private static ModelMapper initMapper() {
		return new ModelMapper();
	}

	@Override
	public NixUser toDTO(final User model) {
		return this.mapper.map(model, NixUser.class);
	}

	@Override
	public User toModel(final NixUser dto) {
		// Builds and returns a new User from the NixUser's matching properties rather than filling
		// an existing User object.
		return this.mapper.map(dto, User.class);
	}
}
