/*
 * Implements the domain group service on top of the host's group database. Each lookup goes
 * through the group administrator's full listing and keeps only groups with a uid of at least
 * 1000, converting them with GroupTransformer. A default group named by the DEFAULT_GROUP property
 * is made sure of at startup and then hidden from callers: it is left out of listings and cannot
 * be created through this service. Creating a group also creates its members through
 * LinuxUserServiceImpl, which puts each new user in the same default group.
 */
package com.fensabex.linuxusermanagementservice.service;

import com.fensabex.juststoredomain.components.interfaces.users.GroupService;
import com.fensabex.juststoredomain.model.UserNamePosixSanitizer;
import com.fensabex.juststoredomain.model.users.Group;
import com.fensabex.juststoredomain.model.users.User;
import com.fensabex.linuxusermanagement.components.SystemGroupAdministrator;
import com.fensabex.linuxusermanagement.model.NixGroup;
import com.fensabex.linuxusermanagement.model.NixUser;
import com.fensabex.linuxusermanagement.model.request.AddNixGroupRequest;
import com.fensabex.linuxusermanagement.model.request.ModifyGroupNameRequest;
import com.fensabex.linuxusermanagementservice.service.modelmapping.GroupTransformer;
import com.fensabex.linuxusermanagementservice.service.modelmapping.UserTransformer;

import io.vavr.collection.List;
import io.vavr.control.Option;

import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Primary
@Component
public class LinuxGroupServiceImpl implements GroupService {

	private static final Logger log = LoggerFactory.getLogger(LinuxGroupServiceImpl.class);

	/**
	 * Ids below this are treated as system-owned and are never listed or returned.
	 */
	private static final int CUSTOM_UID_THRESHOLD = 1000;

	@Autowired
	private SystemGroupAdministrator groupAdministrator;

	@Autowired
	private LinuxUserServiceImpl userHandler;

	@Autowired
	private GroupTransformer transformer;

	@Autowired
	private UserTransformer userTransformer;

	/**
	 * Empty when the property is unset; LinuxUserServiceImpl reads the same property.
	 */
	@Value("${DEFAULT_GROUP:}")
	private String defaultGroup;

	/**
	 * Runs once after injection, so the default group exists before any user is created with it as
	 * the default group.
	 */
	@PostConstruct
	private void init() {
		// create default group if not exists
		if (defaultGroup == null || defaultGroup.isEmpty()) {
			log.error(
					"No default group set... this might be intentional, set default group with launch arg [DEFAULT_GROUP]");
			defaultGroup = "";
		} else {

			log.info("Using default group: " + defaultGroup);

			// For example, with DEFAULT_GROUP=devs and no group named devs among those with uid
			// 1000 or more, the group is added.
			Optional<Group> first = listGroupsInternal()
					.filter((group) -> group.getName().equals(defaultGroup)).toJavaOptional();

			if (!first.isPresent()) {
				log.info("Creating default group: " + defaultGroup);
				// create() rejects the default group name, so add it directly
				this.groupAdministrator.addGroup(AddNixGroupRequest.builder(defaultGroup).build());
			}
		}
	}

	@Override
	public Group changeName(final Group group, String newName) {
		Assert.hasText(newName, "New name cannot be empty");
		// The name is sanitized after the emptiness check, so the name actually applied may differ
		// from the one passed in.
		newName = UserNamePosixSanitizer.sanitize(newName);
		NixGroup nixGroup = this.transformer.toDTO(group);
		ModifyGroupNameRequest request = ModifyGroupNameRequest.builder(nixGroup, newName).build();
		return transformer.toModel(this.groupAdministrator.modifyGroupName(request));
	}

	@Override
	public Group findGroupByName(final String groupName) {
		Assert.hasText(groupName, "Group name cannot be empty");
		// Searches listGroups, so the default group is never found here and asking for it throws.
		return List.ofAll(listGroups()).find(group -> group.getName().equals(groupName))
				.getOrElseThrow(() -> new RuntimeException("Could not find group by name: " + groupName));
	}

	@Override
	public Group addUserToGroup(final User user, final Group group) {
		NixUser nixUser = userTransformer.toDTO(user);
		NixGroup nixGroup = this.transformer.toDTO(group);
		return this.transformer.toModel(this.groupAdministrator.addUserToGroup(nixUser, nixGroup));
	}

	@Override
	public Group removeUserFromGroup(final User user, final Group group) {
		NixUser nixUser = userTransformer.toDTO(user);
		NixGroup nixGroup = this.transformer.toDTO(group);

		return this.transformer.toModel(this.groupAdministrator.removeUserFromGroup(nixUser, nixGroup));
	}

	@Override
	public Group create(final Group object) {
		// A group named the same as the default group is refused, which keeps the hidden group out
		// of callers' hands.
		Assert.hasText(object.getName(), "Group name cannot be empty");
		Assert.isTrue(!object.getName().equals(defaultGroup),
				defaultGroup + ", is an internally reserved name, please choose a different group name");
		NixGroup nixGroup = this.transformer.toDTO(object);
		Option<NixGroup> group = this.getGroupByName(nixGroup.getName());

		if (group.isEmpty()) {
			NixGroup newGroup = this.groupAdministrator
					.addGroup(AddNixGroupRequest.builder(nixGroup.getName()).build());
			// Each member is created as a new user with a password, so a member without a password
			// or one that already exists makes userHandler.create throw. The returned group is
			// reassigned on each pass so the next addition works on the updated group.
			for (User user : object.getUsers()) {
				userHandler.create(user);
				newGroup = this.groupAdministrator.addUserToGroup(userTransformer.toDTO(user), newGroup);
			}
			return transformer.toModel(newGroup);
		} else if (group.get().getUid() < CUSTOM_UID_THRESHOLD) {
			throw new RuntimeException("Could not create group: " + object.getName()
					+ ", group is reserved for system purposes (UID < " + CUSTOM_UID_THRESHOLD + ")");
		}
		throw new RuntimeException("Could not create group: " + object.getName() + ", already exists");

	}

	private Option<NixGroup> getGroupByName(final String name) {
		return List.ofAll(this.groupAdministrator.listGroups())
				.find(nixGroup -> nixGroup.getName().equals(name));
	}

	@Override
	public void delete(final Group object) {
		NixGroup nixGroup = this.transformer.toDTO(object);
		// Only groups with uid 1000 or more are eligible, so a system group with the same name
		// gives "could not find".
		Option<NixGroup> group = this.getJustStoreGroupByName(nixGroup.getName());
		NixGroup nixGroupActual = group.getOrElseThrow(
				() -> new RuntimeException("could not find group with name: " + nixGroup.getName()));

		// A failed removal is only logged; the caller gets no exception.
		if (!this.groupAdministrator.removeGroup(nixGroupActual)) {
			log.error("could not delete group: " + object);
		}

	}

	@Override
	public Set<Group> listGroups() {
		return listGroupsInternal().filter((nixGroup) -> !nixGroup.getName().equals(defaultGroup))
				.toJavaSet();
	}

	/**
	 * Unlike listGroups, this keeps the default group; init relies on that to check whether the
	 * group already exists.
	 */
	public List<Group> listGroupsInternal() {
		return List.ofAll(this.groupAdministrator.listGroups())
				.filter((nixGroup) -> (nixGroup.getUid() >= CUSTOM_UID_THRESHOLD))
				.map((group) -> this.transformer.toModel(group));
	}

	private Option<NixGroup> getJustStoreGroupByName(final String name) {
		return List.ofAll(this.groupAdministrator.listGroups())
				.find((nixGroup) -> (Objects.equals(nixGroup.getName(), name)
						&& nixGroup.getUid() >= CUSTOM_UID_THRESHOLD));
	}

}
