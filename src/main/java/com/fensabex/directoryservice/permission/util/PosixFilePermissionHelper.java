/*
 * Turns a set of POSIX permissions into the octal mode string used by chmod, one digit each for
 * owner, group and others, built by adding the bit weights below.
 */
package com.fensabex.directoryservice.permission.util;

import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;

public class PosixFilePermissionHelper {

    /**
     * Bit weights of one octal digit; a digit is the sum of the rights granted.
     */
    public static final int EXECUTE = 1;
    public static final int WRITE = 2;
    public static final int READ = 4;

    public static String toOctalPermissions(final Set<PosixFilePermission> posixFilePermissions) {
        StringBuilder stringBuilder = new StringBuilder();
        // The leading zero marks the value as octal, so the result is always four characters:
        // owner rwx, group r and others r gives "0744", and an empty set gives "0000".
        stringBuilder.append('0');
        stringBuilder.append(getOctal(posixFilePermissions.contains(PosixFilePermission.OWNER_READ), posixFilePermissions.contains(PosixFilePermission.OWNER_WRITE), posixFilePermissions.contains(PosixFilePermission.OWNER_EXECUTE)));
        stringBuilder.append(getOctal(posixFilePermissions.contains(PosixFilePermission.GROUP_READ), posixFilePermissions.contains(PosixFilePermission.GROUP_WRITE), posixFilePermissions.contains(PosixFilePermission.GROUP_EXECUTE)));
        stringBuilder.append(getOctal(posixFilePermissions.contains(PosixFilePermission.OTHERS_READ), posixFilePermissions.contains(PosixFilePermission.OTHERS_WRITE), posixFilePermissions.contains(PosixFilePermission.OTHERS_EXECUTE)));
        return stringBuilder.toString();
    }


    /**
     * Adds 4 for read, 2 for write and 1 for execute, so read plus execute gives 5.
     */
    private static int getOctal(final boolean r, final boolean w, final boolean x) {
        int octal = 0;
        if (r) {
            octal += READ;
        }
        if (w) {
            octal += WRITE;
        }
        if (x) {
            octal += EXECUTE;
        }
        return octal;
    }
}
