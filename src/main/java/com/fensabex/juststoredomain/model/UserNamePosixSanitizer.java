/*
 * Reduces a name to lowercase ASCII letters and digits for use as a user name.
 */
package com.fensabex.juststoredomain.model;

import org.apache.commons.lang.StringUtils;

/**
 * usernames must consist of the characters ASCII A-Za-z0-9_.-
 */
public class UserNamePosixSanitizer {
    private UserNamePosixSanitizer() {}
    public static String sanitize(final String name) {
        String sanitaryName = name.toLowerCase();
        sanitaryName = StringUtils.deleteWhitespace(sanitaryName);
        // Underscores, dots and hyphens are removed too, so "Jo Ann_B." becomes "joannb"; a null
        // name throws NullPointerException at toLowerCase.
        return sanitaryName.replaceAll("[^A-Za-z0-9]","");
    }
}
