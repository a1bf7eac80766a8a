/*
 * Manages AFP sharepoints that live in two places: enabled ones as volume sections through
 * AFPSystemControl, converted by the transformer, and disabled ones in AFPDisabledStore. Most
 * changes mutate the passed object and then go through delete followed by create. The entry is
 * removed from wherever it was found and written to the place its enabled flag now picks. A fair
 * ReentrantLock guards list, create, rename and modify, and because it is reentrant, the list()
 * calls nested inside create and changeName take it again. Spring events for deleted users,
 * deleted groups and renamed groups become the same per-sharepoint rewrites.
 */
package com.fensabex.afpsharepointservice.service;

import com.fensabex.afp.components.AFPSystemControl;
import com.fensabex.afpsharepointservice.service.transfomers.AFPSharepointTransformer;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.afp.AFPDisabledStore;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.afp.AFPSharepointService;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.userevents.DeleteGroupEvent;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.userevents.DeleteUserEvent;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.userevents.UpdateGroupNameEvent;
import com.fensabex.juststoredomain.model.service.SystemService;
import com.fensabex.juststoredomain.model.sharepoint.Permission;
import com.fensabex.juststoredomain.model.sharepoint.afp.AFPSharepoint;
import com.fensabex.juststoredomain.model.users.Group;
import com.fensabex.juststoredomain.model.users.GuestFactory;
import com.fensabex.juststoredomain.model.users.User;

import io.vavr.collection.HashMap;
import io.vavr.collection.List;
import io.vavr.control.Try;

import java.io.File;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.PostConstruct;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Primary;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * Marked primary so this bean wins injection where several AFPSharepointService beans exist.
 */
@Primary
@Component
public class AFPSharepointServiceImpl implements AFPSharepointService {

    @Autowired
    private AFPSystemControl afpSystemControl;
    @Autowired
    private AFPSharepointTransformer transformer;
    @Autowired
    private AFPDisabledStore disabledStore;

    /**
     * Empty by default; opening an empty path fails, so the existing global section is left in
     * place.
     */
    @Value("${AFP_GLOBAL_SECTION_FILE:}")
    private String afpGlobalSectionFile;
    private final Logger logger = LoggerFactory.getLogger(AFPSharepointServiceImpl.class);

    /**
     * avoid conflicts on read and writes to AFP files
     */
    private final ReentrantLock lock = new ReentrantLock(true);

    @PostConstruct
    private void init() {
        // Runs once after injection, so the global section is set up before the bean serves any
        // sharepoint call.
        createGlobalSections();
    }

    private void createGlobalSections() {
        // The old global section is removed only after the file has opened, so a missing or
        // unreadable file keeps whatever section AFPSystemControl already has.
        Try.of(() -> FileUtils.openInputStream(new File(afpGlobalSectionFile)))
            .onSuccess(fileInputStream -> {
                afpSystemControl.removeGlobalSection();
                afpSystemControl.setGlobalSection(fileInputStream);
            })
            .onFailure(throwable -> {
                logger.warn("AFP_GLOBAL_SECTION_FILE could not be loaded");
                logger.warn("will keep current global section if available");
            });
    }

    /**
     * The returned sharepoint is the one create produced, either read back from the section or
     * returned by the store, not necessarily the passed instance.
     */
    public AFPSharepoint addUserToSharepoint(final User user, final AFPSharepoint sharepoint, final Permission permission) {
        sharepoint.addUser(user, permission);
        return modify(sharepoint);
    }

    public AFPSharepoint addGroupToSharepoint(final Group group, final AFPSharepoint sharepoint, final Permission permission) {
        sharepoint.addGroup(group, permission);
        return modify(sharepoint);
    }

    /**
     * Throws if the group is not a key, so a sharepoint object that no longer matches fails before
     * any rewrite.
     */
    public AFPSharepoint removeGroupFromSharepoint(final Group group, final AFPSharepoint sharepoint) {
        assertContainsGroup(group, sharepoint);
        sharepoint.getGroups().remove(group);
        return modify(sharepoint);
    }

    public AFPSharepoint removeUserFromSharepoint(final User user, final AFPSharepoint sharepoint) {
        assertContainsUser(user, sharepoint);
        sharepoint.getUsers().remove(user);
        return modify(sharepoint);
    }

    /**
     * Guest access is modelled as the GuestFactory user being a key in the user map, compared by
     * equals. Enabling adds it with Permission(true, false) only when it is missing, and disabling
     * removes it. In every case the sharepoint is rewritten.
     */
    public AFPSharepoint setGuestOK(final AFPSharepoint sharepoint, final boolean guestOK) {
        assertSharepoint(sharepoint);

        if(guestOK) {
            if(!sharepoint.getUsers().containsKey(GuestFactory.create()))
                setDefaultGuestPermissionsIfNotExists(sharepoint);
        }
        else {
            if(sharepoint.getUsers().containsKey(GuestFactory.create())) {
                sharepoint.removeUser(GuestFactory.create());
            }
        }

        return modify(sharepoint);
    }

    /**
     * Unlike setGuestOK, a null permission is rejected up front. The guest entry is replaced even
     * when guest access was off, so this call also turns guest access on.
     */
    public AFPSharepoint setGuestPermission(final AFPSharepoint sharepoint, final Permission permission) {
        Assert.notNull(permission, "Permission not allowed to be null");
        assertSharepoint(sharepoint);

        // remove the old
        if(sharepoint.getUsers().containsKey(GuestFactory.create())) {
            sharepoint.removeUser(GuestFactory.create());
        }
        // add the new
        sharepoint.addUser(GuestFactory.create(), permission);

        return modify(sharepoint);
    }

    private void setDefaultGuestPermissionsIfNotExists(final AFPSharepoint sharepoint) {
        if(!sharepoint.getUsers().containsKey(GuestFactory.create())) {
            sharepoint.addUser(GuestFactory.create(), new Permission(true, false));
        }
    }

    /**
     * Delete then create under one lock, so no other locked reader sees the sharepoint missing
     * between the steps. Create's duplicate-name check passes only because the old entry is
     * already gone.
     */
    private AFPSharepoint modify(final AFPSharepoint sharepoint) {
        lock.lock();
        try {
            delete(sharepoint);
            return create(sharepoint);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public AFPSharepoint findSharepointByName(final String sharepointName) {
        Assert.notNull(sharepointName, "Sharepoint name cannot be null");
        Assert.hasText(sharepointName, "Sharepoint name cannot be empty");

        // Scans the merged enabled-plus-disabled set from list(). Names are compared exactly, and
        // a miss throws instead of returning null.
        return List.ofAll(list())
            .find(sharepoint -> Objects.equals(sharepoint.getName(), sharepointName))
            .getOrElseThrow(() -> new RuntimeException("Could not find sharepoint by name: " + sharepointName));
    }

    @Override
    public AFPSharepoint changeName(final AFPSharepoint sharepoint, final String newName) {
        assertSharepoint(sharepoint);
        Assert.notNull(newName, "New name cannot be null");
        Assert.hasText(newName, "New name cannot be empty");

        lock.lock();
        try {
            // The duplicate check is skipped when the name is unchanged, since the sharepoint
            // would otherwise find itself.
            if (!Objects.equals(sharepoint.getName(), newName)
                && !List.ofAll(list()).find(sp -> Objects.equals(sp.getName(), newName)).isEmpty()) {
                throw new RuntimeException("Sharepoint with name:" + newName + " already exists");
            }
            // Delete must run before setName because delete locates the stored entry by the
            // sharepoint's current name.
            delete(sharepoint);
            sharepoint.setName(newName);
            return create(sharepoint);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public AFPSharepoint setEnabled(final AFPSharepoint sharepoint, final boolean enabled) {
        assertSharepoint(sharepoint);
        sharepoint.setEnabled(enabled);
        return modify(sharepoint);
    }

    @Override
    public AFPSharepoint create(AFPSharepoint sharepoint) {
        assertSharepoint(sharepoint);

        lock.lock();
        try {
            // ensure that there is no other sharepoint with the same name
            AFPSharepoint finalSharepoint = sharepoint;
            if (!List.ofAll(list()).find(sharepoint1 -> Objects.equals(sharepoint1.getName(), finalSharepoint.getName())).isEmpty()) {
                throw new RuntimeException("Sharepoint with name:" + sharepoint.getName() + " already exists");
            }

            // The enabled flag chooses the destination. Enabled sharepoints become AFP volume
            // sections, with the result converted back through the transformer. Disabled ones go
            // to the disabled store.
            if(sharepoint.isEnabled())
                return transformer.toModel(afpSystemControl.addSection(transformer.toDTO(sharepoint)));
            else
                return disabledStore.save(sharepoint);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void delete(final AFPSharepoint object) {
        // delete from the enabled sections or from the disabled store
        AFPSharepoint sp = findSharepointByName(object.getName());
        assertSharepoint(sp);
        if(sp.isEnabled())
            afpSystemControl.removeSection(transformer.toDTO(object));
        else
            disabledStore.remove(object);
    }

    public Set<AFPSharepoint> list() {
        lock.lock();
        try {
            // Enabled sections come first, then disabled entries. Converting to a Java Set keeps
            // one of any entries that are equal under AFPSharepoint's equals.
            return List.ofAll(afpSystemControl.getVolumeSections())
                .map(section -> transformer.toModel(section))
                .appendAll(disabledStore.list())
                .toJavaSet();
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * Throws IllegalArgumentException from Spring's Assert when the local destination is null or
     * the name is null or empty.
     */
    private void assertSharepoint(final AFPSharepoint sharepoint) {
        Assert.notNull(sharepoint.getLocalDestination(), "localdestination cannot be null");
        Assert.notNull(sharepoint, "Sharepoint is null");
        Assert.notNull(sharepoint.getName(), "Sharepoint name is null");
        Assert.hasLength(sharepoint.getName(), "Sharepoint name cant be empty");
    }

    @EventListener
    public void onDeleteUser(DeleteUserEvent event) {
        removeUserFromSharepoints(event.getUserToBeDeleted());
    }

    /**
     * The list is taken once. Each matching sharepoint is then rewritten on its own through
     * removeUserFromSharepoint, so an exception part way leaves the earlier ones already changed.
     */
    private void removeUserFromSharepoints(final User object) {
        // remove the user from all sharepoints that contain the user
        List.ofAll(list())
            .filter(sharepoint -> sharepoint.getUsers().containsKey(object))
            .forEach(sp -> removeUserFromSharepoint(object, sp));
    }

    /**
     * Linear scan over the user map by equals; throws when the user is not a key.
     */
    private void assertContainsUser(final User user, final AFPSharepoint sharepoint) {
        HashMap.ofAll(sharepoint.getUsers())
            .find(userPermission -> Objects.equals(userPermission._1(), user))
            .getOrElseThrow(() -> new RuntimeException("User: " + user.getName() + " not contained in group list"));
    }

    @EventListener
    public void onDeleteGroup(DeleteGroupEvent event) {
        removeGroupFromSharepoints(event.getGroupToBeDeleted());
    }

    /**
     * Same pattern as removeUserFromSharepoints: one snapshot, then a separate rewrite per
     * matching sharepoint.
     */
    private void removeGroupFromSharepoints(final Group group) {
        // remove group from sharepoints
        List.ofAll(list())
            .filter(sharepoint -> sharepoint.getGroups().containsKey(group))
            .forEach(sp -> removeGroupFromSharepoint(group, sp));
    }

    private void assertContainsGroup(final Group group, final AFPSharepoint sharepoint) {
        HashMap.ofAll(sharepoint.getGroups())
            .find(groupPermissionTuple2 -> Objects.equals(groupPermissionTuple2._1(), group))
            .getOrElseThrow(() -> new RuntimeException("Group: " + group.getName() + " not contained in group list"));
    }

    @EventListener
    public void onUpdateGroupName(UpdateGroupNameEvent event) {
        // update those sharepoints containing the old group name to accept the new one
        List<AFPSharepoint> sharepointsWithGroup = List.ofAll(list())
            .filter(sharepoint -> sharepoint.getGroups().containsKey(event.getExistingGroup()));

        // change the group name
        sharepointsWithGroup.forEach(
            sharepoint -> sharepoint.getGroups()
                .forEach((group, permission) -> {
                    // The Group key object itself is renamed in place rather than re-inserted, and
                    // the rewrite below writes the sharepoint out with the new name.
                    if (Objects.equals(group, event.getExistingGroup())) {
                        group.setName(event.getNewGroupName());
                    }
                })
        );
        // save the new updated versions
        sharepointsWithGroup.forEach(sharepoint -> modify(sharepoint));
    }

    public String getDescription() {
        return "AFP Service";
    }

    /**
     * Returns a fixed service name, independent of configuration.
     */
    public String getServiceName() {
        return "netatalk";
    }

    public void notifyStateOnStart(SystemService state) {
    }
}
