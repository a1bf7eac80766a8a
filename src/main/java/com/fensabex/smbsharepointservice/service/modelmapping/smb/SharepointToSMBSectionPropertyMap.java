/*
 * Maps the domain share model back onto a Samba section. Each section list is rebuilt from the
 * same users or groups map, filtered by a different Permission predicate. As a result, one entry
 * can land in several lists at once. Path and section name are copied directly.
 */
package com.fensabex.smbsharepointservice.service.modelmapping.smb;

import com.fensabex.juststoredomain.model.sharepoint.Permission;
import com.fensabex.juststoredomain.model.sharepoint.smb.SMBSharepoint;
import com.fensabex.samba.model.SMBSection;

import org.modelmapper.PropertyMap;

public class SharepointToSMBSectionPropertyMap extends PropertyMap<SMBSharepoint, SMBSection> {
  /**
   * Keeps only entries whose Permission reports write access. For example, a user with read true
   * and write false skips this list.
   */
  private SMBUserPermissionConverter userWriteListConverter =
      new SMBUserPermissionConverter() {
        @Override
        protected boolean queeryPermission(final Permission permission) {
          return permission.isWrite();
        }
      };
  private SMBUserPermissionConverter userReadListConverter =
      new SMBUserPermissionConverter() {
        @Override
        protected boolean queeryPermission(final Permission permission) {
          return permission.isRead();
        }
      };

  /**
   * Accepts every entry, so the valid list holds all keys in the map whatever their flags. The
   * user from the example above therefore appears here and in the read list.
   */
  private SMBUserPermissionConverter validUserListConverter =
      new SMBUserPermissionConverter() {
        @Override
        protected boolean queeryPermission(final Permission permission) {
          return true;
        }
      };

  private SMBGroupPermissionConverter groupWriteListConverter =
      new SMBGroupPermissionConverter() {
        @Override
        protected boolean queeryPermission(final Permission permission) {
          return permission.isWrite();
        }
      };
  private SMBGroupPermissionConverter groupReadListConverter =
      new SMBGroupPermissionConverter() {
        @Override
        protected boolean queeryPermission(final Permission permission) {
          return permission.isRead();
        }
      };
  private SMBGroupPermissionConverter validGroupListConverter =
      new SMBGroupPermissionConverter() {
        @Override
        protected boolean queeryPermission(final Permission permission) {
          return true;
        }
      };

  @Override
  protected void configure() {

    // Three mappings read the same source map through different filters. This splits one
    // permission map into the write, read and valid lists.
    using(userWriteListConverter).map(source.getUsers()).setWriteListUsers(null);
    using(userReadListConverter).map(source.getUsers()).setReadListUsers(null);
    using(validUserListConverter).map(source.getUsers()).setValidUsers(null);
    using(groupWriteListConverter).map(source.getGroups()).setWriteListGroups(null);
    using(groupReadListConverter).map(source.getGroups()).setReadListGroups(null);
    using(validGroupListConverter).map(source.getGroups()).setValidGroups(null);
    map(source.getLocalDestination()).setPath(null);
    map(source.getName()).setSectionName(null);
  }
}
