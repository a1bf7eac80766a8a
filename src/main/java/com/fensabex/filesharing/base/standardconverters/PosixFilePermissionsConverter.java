/*
 * Each permission class (owner, group, others) becomes one digit by summing READ, WRITE and
 * EXECUTE, and the reverse direction maps each digit to an rwx triple and lets
 * PosixFilePermissions.fromString build the set.
 */
package com.fensabex.filesharing.base.standardconverters;

import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * Converts between a set of POSIX file permissions and its octal form with a leading zero, e.g. "0755".
 */
@Component
public class PosixFilePermissionsConverter extends ValueConverter<Set<PosixFilePermission>> {
	/**
	 * Bit values summed per class in getOctal; read plus execute is 4 + 1 = 5.
	 */
	public static final int EXECUTE = 1;
	public static final int WRITE = 2;
	public static final int READ = 4;

	@Override
	public String toConfigValue(final Set<PosixFilePermission> value) {
		return convertStringToOctalPermissions(value);
	}

	private String convertStringToOctalPermissions(final Set<PosixFilePermission> value) {
		StringBuilder stringBuilder = new StringBuilder();
		// This fixed leading zero is what toTypeValue skips by starting at index 1.
		stringBuilder.append('0');
		stringBuilder.append(getOctal(value.contains(PosixFilePermission.OWNER_READ),
				value.contains(PosixFilePermission.OWNER_WRITE),
				value.contains(PosixFilePermission.OWNER_EXECUTE)));
		stringBuilder.append(getOctal(value.contains(PosixFilePermission.GROUP_READ),
				value.contains(PosixFilePermission.GROUP_WRITE),
				value.contains(PosixFilePermission.GROUP_EXECUTE)));
		stringBuilder.append(getOctal(value.contains(PosixFilePermission.OTHERS_READ),
				value.contains(PosixFilePermission.OTHERS_WRITE),
				value.contains(PosixFilePermission.OTHERS_EXECUTE)));

		return stringBuilder.toString();
	}

	/**
	 * Returns 0 to 7 for one class; owner rwx gives 4 + 2 + 1 = 7, so full owner, read-execute
	 * group and read-execute others becomes "0755".
	 */
	private int getOctal(final boolean r, final boolean w, final boolean x) {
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

	@Override
	public Set<PosixFilePermission> toTypeValue(final String configValue) {
		// Convert the three octal digits after the leading one into rwx notation.
		char[] chars = configValue.toCharArray();
		StringBuilder rights = new StringBuilder();
		// Reads indexes 1 to 3 only, so input shorter than four characters throws
		// ArrayIndexOutOfBoundsException and anything after the fourth is ignored; "0755" yields
		// "rwxr-xr-x".
		for (int i = 1; i < 4; i++) {
			rights.append(convertOctalToStringPermission(chars[i]));
		}

		return PosixFilePermissions.fromString(rights.toString());
	}

	private String convertOctalToStringPermission(final char permission) {
		switch (permission) {
			case '0':
				return "---";
			case '1':
				return "--x";
			case '2':
				return "-w-";
			case '3':
				return "-wx";
			case '4':
				return "r--";
			case '5':
				return "r-x";
			case '6':
				return "rw-";
			case '7':
				return "rwx";
		}
		// Any character outside 0 to 7, such as '8', grants nothing for that class.
		return "---";
	}
}
