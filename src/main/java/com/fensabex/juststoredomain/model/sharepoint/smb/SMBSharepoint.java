/*
 * Models an SMB share made of a non-null name, per-group and per-user permission maps, a local
 * path, directory stats and an enabled flag, with equality and hash based only on the name. A
 * share is created directly, from a name through builder(String), or copied from another share
 * through builder(SMBSharepoint), which leaves out the directory stats. The add and remove methods
 * copy the map into a new HashMap before changing it, so they never modify the unmodifiable maps
 * the builder produces or maps handed out earlier by the getters. Guest access is detected by
 * looking up a guest user among the map keys.
 */
package com.fensabex.juststoredomain.model.sharepoint.smb;

import com.fensabex.juststoredomain.model.disk.PhysicalDestination;
import com.fensabex.juststoredomain.model.monitoring.DirectoryStat;
import com.fensabex.juststoredomain.model.sharepoint.Permission;
import com.fensabex.juststoredomain.model.users.Group;
import com.fensabex.juststoredomain.model.users.GuestFactory;
import com.fensabex.juststoredomain.model.users.User;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.NonNull;

public class SMBSharepoint implements PhysicalDestination {

    /**
     * The no-argument constructor leaves this null, and hashCode and equals dereference it, so
     * setName must run before the share is hashed or compared.
     */
    @NonNull private String name;
    /**
     * After build() these maps are unmodifiable, so change entries through addUser, removeUser,
     * addGroup or removeGroup, which copy first.
     */
    private Map<Group, Permission> groups = new HashMap<>();
    private Map<User, Permission> users = new HashMap<>();
    private Path localDestination;
    private DirectoryStat directoryStats;

    private boolean enabled = true;

    public static SMBSharepointBuilder builder(String name) {
        // name() rejects null with NullPointerException before any other builder step runs.
        return new SMBSharepointBuilder().name(name).enabled(true);
    }

    /**
     * Starts a builder from an existing sharepoint; directory stats are not copied.
     */
    public static SMBSharepointBuilder builder(SMBSharepoint sharepoint) {
        // Groups and users are read entry by entry into the builder's lists, so the new share gets
        // its own maps; a null source share fails at getName, and a null groups or users map makes
        // groups() or users() throw NullPointerException.
        return new SMBSharepointBuilder().name(sharepoint.getName()).groups(sharepoint.getGroups())
                .users(sharepoint.getUsers()).localDestination(sharepoint.getLocalDestination())
                .enabled(sharepoint.isEnabled());
    }

    public boolean isGuestAccessAvailable() {
        // The lookup relies on User's equals and hashCode to match the value from
        // GuestFactory.create() with a stored key; the guest's permission is not checked.
        return users.containsKey(GuestFactory.create());
    }

    public void addUser(final User user, final Permission permission) {
        // Copying first matters because the map may be unmodifiable after build(), and it keeps
        // maps returned earlier by getUsers unchanged; put replaces the permission of a user
        // already present.
        this.users = new HashMap<>(this.users);
        this.users.put(user, permission);
    }

    public void removeUser(final User user) {
        // Removing an absent user just leaves an equal copy.
        this.users = new HashMap<>(this.users);
        this.users.remove(user);
    }

    public void addGroup(final Group group, final Permission permission) {
        // Same copy-then-put as addUser, for groups.
        this.groups = new HashMap<>(this.groups);
        this.groups.put(group, permission);
    }

    public void removeGroup(final Group group) {
        this.groups = new HashMap<>(this.groups);
        this.groups.remove(group);
    }

    @Override
    public int hashCode() {
        return this.getName().hashCode();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final SMBSharepoint that = (SMBSharepoint) o;

        return this.getName().equals(that.getName());
    }

    @Override
    @NonNull
    public String getName() {
        return this.name;
    }

    public Map<Group, Permission> getGroups() {
        return this.groups;
    }

    public Map<User, Permission> getUsers() {
        return this.users;
    }

    @Override
    public Path getLocalDestination() {
        return this.localDestination;
    }

    public DirectoryStat getDirectoryStats() {
        return this.directoryStats;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public SMBSharepoint() {
    }

    public SMBSharepoint(@NonNull final String name, final Map<Group, Permission> groups,
            final Map<User, Permission> users, final Path localDestination, final DirectoryStat directoryStats,
            final boolean enabled) {
        // The explicit check enforces @NonNull; the groups and users maps are stored as given, not
        // copied.
        if (name == null) { throw new NullPointerException("name is marked non-null but is null"); }

        this.name = name;
        this.groups = groups;
        this.users = users;
        this.localDestination = localDestination;
        this.directoryStats = directoryStats;
        this.enabled = enabled;
    }

    public void setName(@NonNull final String name) {
        if (name == null) { throw new NullPointerException("name is marked non-null but is null"); }

        this.name = name;
    }

    public void setGroups(final Map<Group, Permission> groups) {
        this.groups = groups;
    }

    public void setUsers(final Map<User, Permission> users) {
        this.users = users;
    }

    public void setLocalDestination(final Path localDestination) {
        this.localDestination = localDestination;
    }

    public void setDirectoryStats(final DirectoryStat directoryStats) {
        this.directoryStats = directoryStats;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "SMBSharepoint(name=" + this.getName() + ", groups=" + this.getGroups() + ", users=" + this.getUsers()
                + ", localDestination=" + this.getLocalDestination() + ", directoryStats=" + this.getDirectoryStats()
                + ", enabled=" + this.isEnabled() + ")";
    }

    /**
     * Collects fields before a share is created; a key and its permission sit at the same index in
     * their two lists, so every add must push both together to keep the lists aligned.
     */
    public static class SMBSharepointBuilder {
        private String name;
        // map entries are collected as parallel key/value lists
        private ArrayList<Group> groups$key;
        private ArrayList<Permission> groups$value;
        private ArrayList<User> users$key;
        private ArrayList<Permission> users$value;
        private Path localDestination;
        private DirectoryStat directoryStats;
        /**
         * Defaults to true, so a builder made by the package-private constructor produces an
         * enabled share.
         */
        private boolean enabled = true;

        SMBSharepointBuilder() {
        }

        public SMBSharepointBuilder name(@NonNull final String name) {
            if (name == null) { throw new NullPointerException("name is marked non-null but is null"); }

            this.name = name;
            return this;
        }

        public SMBSharepointBuilder addGroup(final Group addGroupKey, final Permission addGroupValue) {
            // Both lists are created together, which is why checking only the key list is enough.
            if (this.groups$key == null) {
                this.groups$key = new ArrayList<Group>();
                this.groups$value = new ArrayList<Permission>();
            }

            // Repeated keys are kept here and resolved in build(), where the later permission
            // wins.
            this.groups$key.add(addGroupKey);
            this.groups$value.add(addGroupValue);
            return this;
        }

        public SMBSharepointBuilder groups(final Map<? extends Group, ? extends Permission> groups) {
            if (groups == null) { throw new NullPointerException("groups cannot be null"); }

            if (this.groups$key == null) {
                this.groups$key = new ArrayList<Group>();
                this.groups$value = new ArrayList<Permission>();
            }

            // Entries are appended after any already added, in the source map's iteration order,
            // which a HashMap does not fix.
            for (final Map.Entry<? extends Group, ? extends Permission> entry : groups.entrySet()) {
                this.groups$key.add(entry.getKey());
                this.groups$value.add(entry.getValue());
            }
            return this;
        }

        public SMBSharepointBuilder clearGroups() {
            // Clearing keeps both lists and their pairing, and without an earlier add there is
            // nothing to clear.
            if (this.groups$key != null) {
                this.groups$key.clear();
                this.groups$value.clear();
            }

            return this;
        }

        public SMBSharepointBuilder addUser(final User addUserKey, final Permission addUserValue) {
            if (this.users$key == null) {
                this.users$key = new ArrayList<User>();
                this.users$value = new ArrayList<Permission>();
            }

            this.users$key.add(addUserKey);
            this.users$value.add(addUserValue);
            return this;
        }

        public SMBSharepointBuilder users(final Map<? extends User, ? extends Permission> users) {
            if (users == null) { throw new NullPointerException("users cannot be null"); }

            if (this.users$key == null) {
                this.users$key = new ArrayList<User>();
                this.users$value = new ArrayList<Permission>();
            }

            // Same append rule as groups(); a key repeated across calls is resolved in build()
            // with the later value kept.
            for (final Map.Entry<? extends User, ? extends Permission> entry : users.entrySet()) {
                this.users$key.add(entry.getKey());
                this.users$value.add(entry.getValue());
            }
            return this;
        }

        public SMBSharepointBuilder clearUsers() {
            if (this.users$key != null) {
                this.users$key.clear();
                this.users$value.clear();
            }

            return this;
        }

        public SMBSharepointBuilder localDestination(final Path localDestination) {
            this.localDestination = localDestination;
            return this;
        }

        public SMBSharepointBuilder directoryStats(final DirectoryStat directoryStats) {
            this.directoryStats = directoryStats;
            return this;
        }

        public SMBSharepointBuilder enabled(final boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public SMBSharepoint build() {

            Map<Group, Permission> groups;
            // The map is chosen by size: zero gives the shared empty map, one a singleton map, and
            // more an insertion-ordered LinkedHashMap wrapped as unmodifiable.
            switch(this.groups$key == null ? 0 : this.groups$key.size())
            {
                case 0:
                    groups = Collections.emptyMap();
                    break;
                case 1:
                    groups = Collections.singletonMap(this.groups$key.get(0), this.groups$value.get(0));
                    break;
                default:
                    groups = new LinkedHashMap<Group, Permission>(
                            this.groups$key.size() < 1073741824 ? 1 + this.groups$key.size() + (this.groups$key.size() - 3) / 3 : Integer.MAX_VALUE);
                    for (int i = 0; i < this.groups$key.size(); i++) {
                        // Index i pairs a key with its value from the parallel lists; a later
                        // duplicate key overwrites the earlier permission but keeps the first
                        // insertion position.
                        groups.put(this.groups$key.get(i), this.groups$value.get(i));
                    }
                    groups = Collections.unmodifiableMap(groups);
            }

            Map<User, Permission> users;
            // Users are assembled by the same three-way choice as groups.
            switch(this.users$key == null ? 0 : this.users$key.size())
            {
                case 0:
                    users = Collections.emptyMap();
                    break;
                case 1:
                    users = Collections.singletonMap(this.users$key.get(0), this.users$value.get(0));
                    break;
                default:
                    users = new LinkedHashMap<User, Permission>(
                            this.users$key.size() < 1073741824 ? 1 + this.users$key.size() + (this.users$key.size() - 3) / 3 : Integer.MAX_VALUE);
                    for (int i = 0; i < this.users$key.size(); i++) {
                        users.put(this.users$key.get(i), this.users$value.get(i));
                    }
                    users = Collections.unmodifiableMap(users);
            }

            // The maps are fresh, so later builder calls do not change the built share; a builder
            // whose name was never set passes null here, and the constructor throws
            // NullPointerException.
            return new SMBSharepoint(name, groups, users, localDestination, directoryStats, enabled);
        }

        @Override
        public String toString() {
            return "SMBSharepoint.SMBSharepointBuilder(name=" + this.name + ", groups$key=" + this.groups$key
                    + ", groups$value=" + this.groups$value + ", users$key=" + this.users$key + ", users$value="
                    + this.users$value + ", localDestination=" + this.localDestination + ", directoryStats="
                    + this.directoryStats + ", enabled=" + this.enabled + ")";
        }
    }
}
