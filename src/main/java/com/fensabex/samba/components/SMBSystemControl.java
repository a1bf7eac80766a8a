/*
 * Operations for managing Samba: users, the global and volume sections of its configuration, and,
 * through OSService, the daemon itself. Section methods treat the single global section separately
 * from volume sections, and user methods return SMBUser objects.
 */
package com.fensabex.samba.components;

import com.fensabex.samba.model.SMBSection;
import com.fensabex.samba.model.users.SMBUser;

import java.io.InputStream;
import java.util.Set;

public interface SMBSystemControl extends OSService {

  SMBUser addUser(String userName, String userPassword);

  boolean removeUser(String user);

  SMBSection addSection(SMBSection section);

  boolean removeSection(SMBSection smbSection);

  boolean addAll(Set<SMBSection> smbSections);

  boolean removeAllVolumeSections();

  boolean removeGlobalSection();

  Set<SMBSection> getVolumeSections();

  SMBSection getGlobalSection();

  SMBSection parseSection(InputStream file);

  SMBSection setGlobalSection(SMBSection section);

  SMBUser disableUser(SMBUser sambaUser);

  SMBUser enableUser(SMBUser sambaUser);

  Set<SMBUser> listUsers();

  SMBUser getUser(String name);

  /**
   * Overloads OSService.isEnabled(): this one checks a named Samba user account, not the daemon.
   */
  boolean isEnabled(String name);

  Set<SMBSection> removeSections(Set<SMBSection> select);

  Set<SMBSection> addSections(Set<SMBSection> select);

  boolean hasGlobalSection();
}
