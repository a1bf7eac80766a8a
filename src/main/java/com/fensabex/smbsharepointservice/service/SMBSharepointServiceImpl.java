/*
 * Manages SMB sharepoints kept in two backends: enabled ones are Samba volume sections reached
 * through SMBSystemControl, disabled ones sit in SMBDisabledStore, and list merges both. Most
 * changes mutate the passed sharepoint and then go through modify, which deletes the stored copy
 * by name and creates it again under one lock, so toggling enabled moves a sharepoint from one
 * backend to the other. At startup init requires Samba to be available, then loads an optional
 * global section and optional default section properties from files named by properties. Spring
 * event listeners keep Samba accounts and sharepoint permissions in step with user and group
 * events.
 */
package com.fensabex.smbsharepointservice.service;

import com.fensabex.juststoredomain.components.interfaces.sharepoint.smb.SMBDisabledStore;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.smb.SMBSharepointService;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.userevents.CreateUserEvent;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.userevents.DeleteGroupEvent;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.userevents.DeleteUserEvent;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.userevents.UpdateGroupNameEvent;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.userevents.UpdateUserPasswordEvent;
import com.fensabex.juststoredomain.model.service.SystemService;
import com.fensabex.juststoredomain.model.sharepoint.Permission;
import com.fensabex.juststoredomain.model.sharepoint.smb.SMBSharepoint;
import com.fensabex.juststoredomain.model.users.Group;
import com.fensabex.juststoredomain.model.users.GuestFactory;
import com.fensabex.juststoredomain.model.users.User;
import com.fensabex.samba.components.SMBSystemControl;
import com.fensabex.samba.model.SMBSection;
import com.fensabex.samba.model.users.SMBUser;
import com.fensabex.smbsharepointservice.service.transfomers.SMBSharepointTransformer;
import com.fensabex.smbsharepointservice.service.transfomers.SharepointUserTransformer;

import io.vavr.collection.HashMap;
import io.vavr.collection.List;
import io.vavr.control.Try;

import java.io.File;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.PostConstruct;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.modelmapper.ModelMapper;
import org.modelmapper.convention.MatchingStrategies;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Primary;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Primary
@Component
public class SMBSharepointServiceImpl implements SMBSharepointService {

	@Autowired
	private SMBSystemControl smbSystemControl;
	@Autowired
	private SMBDisabledStore disabledStore;

	@Autowired
	private SharepointUserTransformer sharepointUserTransformer;
	@Autowired
	private SMBSharepointTransformer sharepointTransformer;
	/**
	 * Defaults to empty when the property is unset; a file that cannot be opened only produces
	 * warnings in createGlobalSections.
	 */
	@Value("${SMB_GLOBAL_SECTION_FILE:}")
	private String smbGlobalSectionFile;
	@Value("${SMB_DEFAULT_SECTION_PROPERTIES:}")
	private String defaultSectionPropsFile;
	/**
	 * Template merged into every enabled section at creation; it starts as an empty SMBSection and
	 * is replaced by the file's default section if that loads.
	 */
	private SMBSection defaultSection;
	private final Logger logger = LoggerFactory.getLogger(SMBSharepointServiceImpl.class);
	/**
	 * Fair lock, so waiting threads get it in arrival order; it must be reentrant because modify
	 * and changeName hold it while create and list lock it again.
	 */
	private final ReentrantLock lock;
	private ModelMapper defaultSectionMapper;

	public SMBSharepointServiceImpl() {
		defaultSection = new SMBSection();
		lock = new ReentrantLock(true);
	}

	@PostConstruct
	private void init() {
		defaultSectionMapper = new ModelMapper();
		// Skip-null means only properties that are set in the default section overwrite the new
		// section; STRICT matching stops loosely similar property names from being mapped onto
		// each other.
		defaultSectionMapper.getConfiguration().setSkipNullEnabled(true).setMatchingStrategy(MatchingStrategies.STRICT);
		// Without Samba the process exits with status 1 before any section is read or written.
		boolean exists = smbSystemControl.isAvailable();
		if (!exists) {
			logger.error("SMB Service not installed, aborting launch...");
			System.exit(1);
		}
		createGlobalSections();
		loadDefaultSectionParams();
	}

	private void loadDefaultSectionParams() {
		// Only opening the file is wrapped in Try, so a missing file just logs warnings;
		// exceptions thrown inside onSuccess, such as the name check, are not caught by onFailure
		// and propagate out of init.
		Try.of(() -> FileUtils.openInputStream(new File(defaultSectionPropsFile))).onSuccess(is -> {
			final SMBSection fromFileSection;
			try {
				fromFileSection = smbSystemControl.parseSection(is);
			} finally {
				IOUtils.closeQuietly(is);
			}
			// The section read from the file must be named exactly default, otherwise startup
			// fails.
			if(!fromFileSection.getSectionName().equals("default")) {
				throw new RuntimeException("Default section config needs to be called [default]");
			}
			defaultSection = fromFileSection;
			// The name is cleared so that, with skip-null mapping, copying the defaults onto a
			// share never overwrites that share's own section name.
			defaultSection.setSectionName(null);
		}).onFailure(t -> {
			logger.warn("SMB_DEFAULT_SECTION_PROPERTIES could not be loaded");
			logger.warn("will keep basic section info will be used");
		});

	}

	private void createGlobalSections() {
		Try.of(() -> FileUtils.openInputStream(new File(smbGlobalSectionFile))).onSuccess(is -> {
			// The current global section is removed only after the file has opened, so a missing
			// file leaves it in place.
			smbSystemControl.removeGlobalSection();
			final SMBSection smbSection;
			try {
				smbSection = smbSystemControl.parseSection(is);
			} finally {
				IOUtils.closeQuietly(is);
			}
			if (smbSection.isGlobal()) {
				smbSystemControl.setGlobalSection(smbSection);
			} else {
				throw new RuntimeException("Global config is not a global section [global]");
			}
		}).onFailure(t -> {
			logger.warn("SMB_GLOBAL_SECTION_FILE could not be loaded");
			logger.warn("will keep current global section if available");
		});

	}

	/**
	 * Adds the user with its permission to the passed object, then rewrites the stored copy
	 * through modify.
	 */
	public SMBSharepoint addUserToSharepoint(final User user, final SMBSharepoint sharepoint,
			final Permission permission) {
		sharepoint.addUser(user, permission);
		return modify(sharepoint);
	}

	public SMBSharepoint addGroupToSharepoint(final Group group, final SMBSharepoint sharepoint,
			final Permission permission) {
		sharepoint.addGroup(group, permission);
		return modify(sharepoint);
	}

	public SMBSharepoint removeGroupFromSharepoint(final Group group, final SMBSharepoint sharepoint) {
		// Throws before any change when the group is not on the sharepoint.
		assertContainsGroup(group, sharepoint);
		sharepoint.getGroups().remove(group);
		return modify(sharepoint);
	}

	public SMBSharepoint removeUserFromSharepoint(final User user, final SMBSharepoint sharepoint) {
		assertContainsUser(user, sharepoint);
		sharepoint.getUsers().remove(user);
		return modify(sharepoint);
	}

	public SMBSharepoint setGuestOK(final SMBSharepoint sharepoint, final boolean guestOK) {
		assertSharepoint(sharepoint);
		if (guestOK) {
			// A fresh GuestFactory.create() is the lookup key each time; enabling adds a guest
			// with the default permission only when no guest entry exists, so an existing guest
			// permission is kept.
			if (!sharepoint.getUsers().containsKey(GuestFactory.create())) {
				setDefaultGuestPermissionsIfNotExists(sharepoint);
			}
		} else {
			if (sharepoint.getUsers().containsKey(GuestFactory.create())) {
				sharepoint.removeUser(GuestFactory.create());
			}
		}
		return modify(sharepoint);
	}

	public SMBSharepoint setGuestPermission(final SMBSharepoint sharepoint, final Permission permission) {
		Assert.notNull(permission, "Permission not allowed to be null");
		assertSharepoint(sharepoint);
		// The existing guest entry is removed first so the new permission replaces it rather than
		// sitting beside it.
		if (sharepoint.getUsers().containsKey(GuestFactory.create())) {
			sharepoint.removeUser(GuestFactory.create());
		}
		sharepoint.addUser(GuestFactory.create(), permission);
		return modify(sharepoint);
	}

	public User disableSharepointAccess(final User user) {
		// Converts to the Samba user model, has Samba disable the account, and converts the
		// returned account back.
		return sharepointUserTransformer.toDTO(smbSystemControl.disableUser(sharepointUserTransformer.toModel(user)));
	}

	public User enableSharepointAccess(final User user) {
		return sharepointUserTransformer.toDTO(smbSystemControl.enableUser(sharepointUserTransformer.toModel(user)));
	}

	public boolean isSharepointAccessEnabled(final User user) {
		return smbSystemControl.isEnabled(user.getName());
	}

	private void setDefaultGuestPermissionsIfNotExists(final SMBSharepoint sharepoint) {
		if (!sharepoint.getUsers().containsKey(GuestFactory.create())) {
			sharepoint.addUser(GuestFactory.create(), new Permission(true, false));
		}
	}

	/**
	 * Delete then create run under one lock so no other thread can touch a sharepoint of that name
	 * in between; delete finds the stored copy by the current name, which is why renames go
	 * through changeName instead.
	 */
	private SMBSharepoint modify(SMBSharepoint sharepoint) {
		lock.lock();
		try {
			delete(sharepoint);
			return create(sharepoint);
		} finally {
			lock.unlock();
		}
	}

	@Override
	public SMBSharepoint findSharepointByName(final String sharepointName) {
		Assert.notNull(sharepointName, "Sharepoint name cannot be null");
		Assert.hasText(sharepointName, "Sharepoint name cannot be empty");
		// Scans the merged list from both backends and throws when no sharepoint has exactly that
		// name.
		return List.ofAll(list()).find(sharepoint -> Objects.equals(sharepoint.getName(), sharepointName))
				.getOrElseThrow(() -> new RuntimeException("Could not find sharepoint by name: " + sharepointName));
	}

	@Override
	public SMBSharepoint changeName(final SMBSharepoint sharepoint, final String newName) {
		assertSharepoint(sharepoint);
		Assert.notNull(newName, "New name cannot be null");
		Assert.hasText(newName, "New name cannot be empty");
		lock.lock();

		final SMBSharepoint smbSharepoint;
		try {
			// The stored copy is looked up by the old name before the rename. A new name that is
			// already taken by another sharepoint is rejected before anything is deleted.
			if (!Objects.equals(newName, sharepoint.getName())
					&& List.ofAll(list()).exists(sp -> Objects.equals(sp.getName(), newName))) {
				throw new RuntimeException("Sharepoint with name:" + newName + " already exists");
			}
			delete(findSharepointByName(sharepoint.getName()));
			sharepoint.setName(newName);
			// create checks the new name again and picks the backend from the sharepoint's enabled
			// flag.
			smbSharepoint = create(sharepoint);
		} finally {
			lock.unlock();
		}
		return smbSharepoint;
	}

	@Override
	public SMBSharepoint setEnabled(final SMBSharepoint sharepoint, final boolean enabled) {
		assertSharepoint(sharepoint);
		// Flipping the flag first still works because delete reads enabled from the stored copy,
		// removing it from the old backend, while create writes to the backend the new flag
		// selects.
		sharepoint.setEnabled(enabled);
		return modify(sharepoint);
	}

	@Override
	public SMBSharepoint create(SMBSharepoint sharepoint) {
		assertSharepoint(sharepoint);
		final SMBSharepoint finalSharepoint = sharepoint;
		lock.lock();
		try {
		// Names are unique across both backends; a duplicate throws before anything is written,
		// which is why modify must delete first.
		if(!List.ofAll(list()).find(sharepoint1 -> Objects.equals(sharepoint1.getName(),finalSharepoint.getName())).isEmpty()) {
			throw new RuntimeException("Sharepoint with name:"+sharepoint.getName()+" already exists");
		}


		if (sharepoint.isEnabled()) {
			// Example: if the default section sets a property that the share's section also sets,
			// the mapping copies the default over it, so the default wins; the section Samba
			// returns is converted back as the result.
			SMBSection smbSection = sharepointTransformer.toDTO(sharepoint);
			defaultSectionMapper.map(defaultSection,smbSection);
			return sharepointTransformer.toModel(smbSystemControl.addSection(smbSection));
		} else {
			// A disabled sharepoint is written only to the file-backed store and never reaches
			// Samba.
			return disabledStore.save(sharepoint);
		}
		} finally {
			lock.unlock();
		}
	}

	@Override
	public void delete(final SMBSharepoint object) {
		// The backend is chosen from the stored copy found by name, not from the enabled flag of
		// the passed object.
		SMBSharepoint sp = findSharepointByName(object.getName());
		assertSharepoint(sp);
		if (sp.isEnabled()) {
			smbSystemControl.removeSection(sharepointTransformer.toDTO(sp));
		} else {
			disabledStore.remove(object);
		}
	}

	public Set<SMBSharepoint> list() {
		lock.lock();
		try {
			// Enabled sections are converted to SMBSharepoint and the disabled entries appended;
			// turning the result into a Java Set collapses entries that SMBSharepoint equality
			// treats as equal.
			return List.ofAll(smbSystemControl.getVolumeSections()).map(sharepointTransformer::toModel)
					.appendAll(disabledStore.list()).toJavaSet();
		}finally {
			lock.unlock();
		}
	}

	/**
	 * Spring's Assert throws IllegalArgumentException on a missing local destination or a null or
	 * empty name.
	 */
	private void assertSharepoint(final SMBSharepoint sharepoint) {
		Assert.notNull(sharepoint.getLocalDestination(), "localdestination cannot be null");
		Assert.notNull(sharepoint, "Sharepoint is null");
		Assert.notNull(sharepoint.getName(), "Sharepoint name is null");
		Assert.hasLength(sharepoint.getName(), "Sharepoint name cant be empty");
	}

	@EventListener
	public void onDeleteUser(DeleteUserEvent event) {
		// The Samba account goes first, then every sharepoint listing the user is rewritten
		// without it, one modify per sharepoint.
		smbSystemControl.removeUser(event.getUserToBeDeleted().getName());
		removeUserFromSharepoints(event.getUserToBeDeleted());
	}

	private void removeUserFromSharepoints(final User object) {
		List.ofAll(list()).filter(sharepoint -> sharepoint.getUsers().containsKey(object))
				.forEach(sp -> removeUserFromSharepoint(object,sp));
	}

	private void assertContainsUser(final User user, final SMBSharepoint sharepoint) {
		HashMap.ofAll(sharepoint.getUsers())
				.find(userPermission -> Objects.equals(userPermission._1(), user))
				.getOrElseThrow(() -> new RuntimeException("User: " + user.getName() + " not contained in group list"));
	}

	@EventListener
	public void onCreateUser(CreateUserEvent event) {
		// The Samba account is created with the event's password, converted back to a User and
		// then enabled.
		SMBUser sambaUser = smbSystemControl.addUser(event.getCreatedUser().getName(),event.getPassword());
		User user = sharepointUserTransformer.toDTO(sambaUser);
		enableSharepointAccess(user);
	}

	@EventListener
	public void onUpdatePassword(UpdateUserPasswordEvent event) {
		// The password is changed by removing the Samba account and adding it again under the same
		// name.
		smbSystemControl.removeUser(event.getExistingUser().getName());
		smbSystemControl.addUser(event.getExistingUser().getName(),event.getNewPassword());
	}

	@EventListener
	public void onDeleteGroup(DeleteGroupEvent event) {
		removeGroupFromSharepoints(event.getGroupToBeDeleted());
	}

	private void removeGroupFromSharepoints(final Group group) {
		List.ofAll(list()).filter(sharepoint -> sharepoint.getGroups().containsKey(group))
				.forEach(sp -> removeGroupFromSharepoint(group,sp));
	}

	private void assertContainsGroup(final Group group, final SMBSharepoint sharepoint) {
		HashMap.ofAll(sharepoint.getGroups())
				.find(groupPermissionTuple2 -> Objects.equals(groupPermissionTuple2._1(), group))
				.getOrElseThrow(() -> new RuntimeException("Group: " + group.getName() + " not contained in group list"));
	}

	@EventListener
	public void onUpdateGroupName(UpdateGroupNameEvent event) {
		// Group names are changed inside the loaded copies only; modify then deletes each
		// sharepoint by its unchanged name and creates it again with the renamed group.
		List<SMBSharepoint> sharepointsWithGroup = List.ofAll(list()).filter(sharepoint -> sharepoint.getGroups().containsKey(event.getExistingGroup()));
		sharepointsWithGroup.forEach(sharepoint -> sharepoint.getGroups().forEach((group, permission) -> {
			// only the renamed group, not every group of the sharepoint
			if (Objects.equals(group, event.getExistingGroup())) {
				group.setName(event.getNewGroupName());
			}
		}));
		sharepointsWithGroup.forEach(this::modify);
	}

	public void notifyStateOnStart(final SystemService state) {
	}

	public String getDescription() {
		return "SMB Service";
	}

	public String getServiceName() {
		return "smb";
	}
}
