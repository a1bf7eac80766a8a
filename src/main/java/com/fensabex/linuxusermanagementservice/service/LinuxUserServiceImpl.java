/*
 * Implements the domain user service on top of the host's user database. Lookups read the user
 * administrator's full listing, and listUsers keeps only users with a uid of at least 1000. New
 * users get the DEFAULT_GROUP value as their default group. Creation with and without a password
 * share one private method, which checks the password only when asked to, refuses existing names
 * and tells system users apart by uid.
 */
package com.fensabex.linuxusermanagementservice.service;

import com.fensabex.juststoredomain.components.interfaces.users.UserService;
import com.fensabex.juststoredomain.model.users.User;
import com.fensabex.linuxusermanagement.components.SystemUserAdministrator;
import com.fensabex.linuxusermanagement.model.NixUser;
import com.fensabex.linuxusermanagement.model.request.AddNixUserRequest;
import com.fensabex.linuxusermanagement.model.request.ModifyUserRequest;
import com.fensabex.linuxusermanagementservice.service.modelmapping.UserTransformer;

import io.vavr.collection.List;
import io.vavr.control.Option;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Primary
@Component
public class LinuxUserServiceImpl implements UserService {

	private static final int CUSTOM_UID_THRESHOLD = 1000;

	static Logger logger = LoggerFactory.getLogger(LinuxUserServiceImpl.class);


	@Autowired
	private SystemUserAdministrator userAdministrator;
	@Autowired
	private UserTransformer transformer;
	/**
	 * Falls back to an empty string when the property is not set.
	 */
	@Value("${DEFAULT_GROUP:}")
	private String defaultGroup;

	@Override
	public void updatePassword(final User user, final String newPassword) {
		Assert.hasText(newPassword, "new password cannot be empty");
		NixUser nixUser = this.transformer.toDTO(user);
		// Only the password is set on the request; the user is identified by the converted
		// NixUser.
		ModifyUserRequest.ModifyUserRequestBuilder builder = ModifyUserRequest.builder(nixUser).newPassword(newPassword);
		this.userAdministrator.modifyUser(builder.build());

	}

	@Override
	public User createUserWithoutPassword(final User user) {
		// The password check is skipped; the name is not checked for text as it is in
		// create(User).
		return this.create(user, false);
	}

	@Override
	public User findUserByName(final String userName) {
		// Searches only users with uid 1000 or more, so a system user's name throws here.
		return List.ofAll(this.listUsers()).find(user -> Objects.equals(user.getName(), userName))
				.getOrElseThrow(() -> new RuntimeException("Could not find user by name: " + userName));
	}

	@Override
	public User create(final User object) {
		Assert.hasText(object.getName(), "User name cannot be empty");
		return this.create(object, true);
	}

	@Override
	public void delete(final User object) {
		// Unlike findUserByName, this lookup covers every user, including those with uid below
		// 1000.
		Option<NixUser> user = this.getUserByName(object.getName());
		NixUser nixUser = user
				.getOrElseThrow(() -> new RuntimeException("cannot find user by name: " + object.getName()));
		this.userAdministrator.removeUser(nixUser);

	}

	private Option<NixUser> getUserByName(final String name) {
		return List.ofAll(this.userAdministrator.listUsers())
				.find(nixUser -> Objects.equals(nixUser.getName(), name));
	}

	@Override
	public Set<User> listUsers() {
		Set<User> users = new HashSet<>();

		List.ofAll(this.userAdministrator.listUsers()).filter(nixUser -> nixUser.getUid() >= CUSTOM_UID_THRESHOLD)
				.forEach(nixUser -> users.add(transformer.toModel(nixUser)));
		return users;
	}

	/**
	 * If passwordCheck is true, a null or empty password throws before the user listing is read.
	 */
	private User create(final User object, final boolean passwordCheck) {
		if (passwordCheck && (object.getPassword() == null || object.getPassword().isEmpty())) {
			throw new RuntimeException(
					"No Password for user: " + object.getName() + ", you must supply a password");
		}
		NixUser systemUser = this.transformer.toDTO(object);
		Option<NixUser> user = List.ofAll(userAdministrator.listUsers())
				.find(nixUser -> Objects.equals(nixUser.getName(), systemUser.getName()));

		if (user.isEmpty()) {
			NixUser newUser = this.userAdministrator.addUser(
					AddNixUserRequest.builder(systemUser.getName(), object.getPassword()).defaultGroup(defaultGroup)
							.build());

			return this.transformer.toModel(newUser);
		} else if (user.get().getUid() < CUSTOM_UID_THRESHOLD) {
			throw new RuntimeException("Could not create user: " + object.getName()
					+ ", user is reserved for system purposes (UID < " + CUSTOM_UID_THRESHOLD + ")");
		}
		throw new RuntimeException("Could not create user: " + object.getName() + ", already exists");
	}
}
