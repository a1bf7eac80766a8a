/*
 * Declares group operations: create, delete and list groups, find one by name, rename it, and add
 * or remove a user, with most changes returning the resulting Group.
 */
package com.fensabex.juststoredomain.components.interfaces.users;

import com.fensabex.juststoredomain.model.users.Group;
import com.fensabex.juststoredomain.model.users.User;

import java.util.Set;

@SuppressWarnings({"UnusedReturnValue", "unused"})
public interface GroupService {
    Group changeName(Group group, String name);
    Group findGroupByName(String groupName);
    Group addUserToGroup(User user, Group group);
    Group removeUserFromGroup(User user, Group group);
    Group create(Group group);
    void delete(Group group);
    Set<Group> listGroups();
}
