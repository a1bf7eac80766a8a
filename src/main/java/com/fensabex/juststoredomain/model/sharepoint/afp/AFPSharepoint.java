/*
 * AFP share definition that maps users and groups to a Permission and points at a local directory
 * path. Instances are made either by the named builder factories or by the Lombok constructors.
 * Identity rests on the name alone, so two shares with the same name but different access maps are
 * equal. The add and remove methods replace the backing map with a copy before changing it.
 */
package com.fensabex.juststoredomain.model.sharepoint.afp;

import com.fensabex.juststoredomain.model.disk.PhysicalDestination;
import com.fensabex.juststoredomain.model.monitoring.DirectoryStat;
import com.fensabex.juststoredomain.model.sharepoint.Permission;
import com.fensabex.juststoredomain.model.users.Group;
import com.fensabex.juststoredomain.model.users.GuestFactory;
import com.fensabex.juststoredomain.model.users.User;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Singular;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder(builderMethodName = "")
@ToString
public class AFPSharepoint implements PhysicalDestination {

  @NonNull private String name;

  @Singular("addGroup") private Map<Group, Permission> groups = new HashMap<>();

  @Singular("addUser") private Map<User, Permission> users = new HashMap<>();

  private Path localDestination;

  private DirectoryStat directoryStats;

  private boolean enabled = true;

  /**
   * Starts a builder with the required name already set and the share enabled.
   */
  public static AFPSharepointBuilder builder(final String name) {
    return new AFPSharepointBuilder().name(name).enabled(true);
  }

  /**
   * Copies name, access maps, path and enabled flag from an existing share. Directory stats are
   * not copied, so the new share starts with none.
   */
  public static AFPSharepointBuilder builder(final AFPSharepoint sharepoint) {
    return new AFPSharepointBuilder()
        .name(sharepoint.getName())
        .groups(sharepoint.getGroups())
        .users(sharepoint.getUsers())
        .localDestination(sharepoint.getLocalDestination())
        .enabled(sharepoint.isEnabled());
  }

  /**
   * True only if the users map holds a key equal to a fresh guest from GuestFactory, so it depends
   * on User equality.
   */
  public boolean isGuestAccessAvailable() {
    return users.containsKey(GuestFactory.create());
  }

  public void addUser(final User user, final Permission permission) {
    // Copying first lets the put succeed even when the map came from a builder, whose @Singular
    // maps are unmodifiable. It also leaves any map shared with another instance untouched.
    this.users = new HashMap<>(this.users);
    this.users.put(user, permission);
  }

  public void removeUser(final User user) {
    this.users = new HashMap<>(this.users);
    this.users.remove(user);
  }

  public void addGroup(final Group group, final Permission permission) {
    this.groups = new HashMap<>(this.groups);
    this.groups.put(group, permission);
  }

  public void removeGroup(final Group group) {
    this.groups = new HashMap<>(this.groups);
    this.groups.remove(group);
  }

  /**
   * Hashing and equality both call getName(), so a share made with the no-args constructor must
   * get a name first. Otherwise a null name throws NullPointerException.
   */
  @Override
  public int hashCode() {
    return getName().hashCode();
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    final AFPSharepoint that = (AFPSharepoint) o;
    return getName().equals(that.getName());
  }

  public static class AFPSharepointBuilder {
    // sharepoints built without an explicit value are enabled
    private boolean enabled = true;
  }

}
