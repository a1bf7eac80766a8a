/*
 * Wraps injected UserService and GroupService beans, adds Spring application events, and keeps a
 * shared group that every user created through this class joins. At startup, init tries to create
 * the guest account and creates the juststoreusers group if looking it up throws; create and
 * createUserWithoutPassword depend on that group being findable. Create, delete and password
 * changes publish a matching event. Deletes first look the target up, so any exception from that
 * lookup stops the call before an event is published. Listings hide nfsnobody and the shared
 * group, and list users as that group's members.
 */
package com.fensabex.juststoredomain.components.application.implementations;

import com.fensabex.juststoredomain.components.interfaces.sharepoint.userevents.CreateUserEvent;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.userevents.DeleteGroupEvent;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.userevents.DeleteUserEvent;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.userevents.UpdateGroupNameEvent;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.userevents.UpdateUserPasswordEvent;
import com.fensabex.juststoredomain.components.interfaces.users.GroupService;
import com.fensabex.juststoredomain.components.interfaces.users.UserService;
import com.fensabex.juststoredomain.model.users.Group;
import com.fensabex.juststoredomain.model.users.GuestFactory;
import com.fensabex.juststoredomain.model.users.User;

import io.vavr.collection.List;
import io.vavr.control.Try;

import java.util.Objects;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

@Component
public class JustStoreUserServiceImpl implements JustStoreUserService {

    /**
     * Compared with group names in listGroups, where a group of this name is left out.
     */
    public static final String NFSNOBODY_ACCOUNT = "nfsnobody";
    public static final String GUEST_ACCOUNT = "guest";
    /**
     * Name of the group that each user created through this class is added to and whose members
     * listUsers returns; listGroups hides it.
     */
    private static final String JUST_STORE_USER_LAND_GROUP_NAME = "juststoreusers";

    @Autowired
    private UserService userService;

    @Autowired
    private GroupService groupService;

    @Autowired
    private ApplicationEventPublisher publisher;

    /**
     * Runs once after injection, and each step is wrapped in Try so its exception does not reach
     * the caller. The guest goes straight to userService, so no CreateUserEvent is published for
     * it and it is not put into the shared group, which at that point may not exist yet.
     */
    @PostConstruct
    private void init() {

        /** Create guest user if not already exists */
        Try.runRunnable(() -> userService.createUserWithoutPassword(GuestFactory.create()));

        /** Put all newecreated users into this group */
        Try.runRunnable(() -> findGroupByName(JUST_STORE_USER_LAND_GROUP_NAME))
                .onFailure(
                        throwable -> {
                            // Reached only when findGroupByName threw; the group is created
                            // through this class's create, which passes straight to groupService.
                            Group juststoreUserlandGroup = new Group();
                            juststoreUserlandGroup.setName(JUST_STORE_USER_LAND_GROUP_NAME);
                            create(juststoreUserlandGroup);
                        }
                );

    }

    @Override
    public Group changeName(final Group group, final String newName) {
        // The event is published only after the rename returned, and it carries the group as
        // passed in together with the name the group really got (the new name, sanitised).
        Group newGroup = groupService.changeName(group, newName);
        publisher.publishEvent(new UpdateGroupNameEvent(group,newGroup.getName()));
        return newGroup;
    }

    @Override
    public Group findGroupByName(final String groupName) {
        return groupService.findGroupByName(groupName);
    }

    @Override
    public Group addUserToGroup(final User user, final Group group) {
        return groupService.addUserToGroup(user,group);
    }

    @Override
    public Group removeUserFromGroup(final User user, final Group group) {
        return groupService.removeUserFromGroup(user,group);
    }

    @Override
    public Group create(final Group group) {
        return groupService.create(group);
    }

    @Override
    public void delete(final Group group) {
        // The lookup is made only for the exception it may throw, and its result is discarded. The
        // DeleteGroupEvent is published before groupService.delete is attempted.
        assertGroupExists(group);
        publisher.publishEvent(new DeleteGroupEvent(group));
        groupService.delete(group);
    }

    /**
     * Used only for its side effect: any exception from the name lookup propagates to the caller.
     */
    private void assertGroupExists(final Group group) {
        groupService.findGroupByName(group.getName());
    }

    @Override
    public Set<Group> listGroups() {
        List<Group> groups = List.ofAll(groupService.listGroups());
        // Example: groups nfsnobody, juststoreusers and staff yield a set holding only staff.
        return groups
                .filter(group -> !Objects.equals(group.getName(), NFSNOBODY_ACCOUNT) && !Objects.equals(group.getName(), JUST_STORE_USER_LAND_GROUP_NAME))
                .toJavaSet();
    }

    @Override
    public void updatePassword(final User user, final String newpassword) {
        userService.updatePassword(user,newpassword);
        // Published only after userService.updatePassword returns without throwing, and carries
        // the new password as given.
        publisher.publishEvent(new UpdateUserPasswordEvent(user, newpassword));
    }

    @Override
    public User createUserWithoutPassword(final User user) {
        User newUser = userService.createUserWithoutPassword(user);
        // The event carries the returned user but the password read from the argument user.
        publisher.publishEvent(new CreateUserEvent(newUser, user.getPassword()));
        // Joining the shared group is what makes the user appear in listUsers; if the group lookup
        // throws here, the user has already been created and the event published.
        addUserToGroup(newUser,findGroupByName(JUST_STORE_USER_LAND_GROUP_NAME));
        return newUser;
    }

    @Override
    public User findUserByName(final String userName) {
        return userService.findUserByName(userName);
    }

    @Override
    public User create(final User user) {
        User newUser = userService.create(user);
        publisher.publishEvent(new CreateUserEvent(newUser, user.getPassword()));
        addUserToGroup(newUser,findGroupByName(JUST_STORE_USER_LAND_GROUP_NAME));
        return newUser;
    }

    @Override
    public void delete(final User user) {
        // As with group deletion, the lookup only serves to throw before the DeleteUserEvent is
        // published and userService.delete runs.
        assertUserExists(user);
        publisher.publishEvent(new DeleteUserEvent(user));
        userService.delete(user);
    }

    private void assertUserExists(final User user) {
        userService.findUserByName(user.getName());
    }

    @Override
    public Set<User> listUsers() {
        // Users outside the shared group are absent from this set; init does not add the guest to
        // it.
        return findGroupByName(JUST_STORE_USER_LAND_GROUP_NAME).getUsers();
    }

}
