/*
 * Declares how a file's POSIX permissions are read and how they are set, either on the path alone
 * or recursively.
 */
package com.fensabex.directoryservice.permission.components;

import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;

public interface FilePermissionControl {

    void setPermission(final Path path, final Set<PosixFilePermission> permission, boolean recursive);

    Set<PosixFilePermission> getPermission(final Path path);
}
