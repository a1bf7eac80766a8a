package com.fensabex.juststoredomain.components.application.implementations.network;

import java.util.regex.Pattern;

import org.apache.commons.validator.routines.InetAddressValidator;

/**
 * Checks host names, IP addresses and ports given by users.
 */
public class IPHostNameValidator {

    /**
     * RFC 1123 labels: letters, digits and inner hyphens, 1 to 63 characters each.
     */
    private static final Pattern HOSTNAME =
            Pattern.compile("^(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*$");

    private static final InetAddressValidator IP = InetAddressValidator.getInstance();

    public static boolean isValidHostname(final String hostname) {
        return hostname != null && HOSTNAME.matcher(hostname).matches();
    }

    /** An IPv4 address. */
    public static boolean isValidIP(final String ip) {
        return ip != null && IP.isValidInet4Address(ip);
    }

    /** An IPv6 address, alone or as address/prefix. */
    public static boolean isValidIPV6(final String ip) {
        if (ip == null) {
            return false;
        }
        final String[] parts = ip.split("/", -1);
        if (parts.length > 2 || !IP.isValidInet6Address(parts[0])) {
            return false;
        }
        return parts.length == 1 || parts[1].matches("\\d{1,3}") && Integer.parseInt(parts[1]) <= 128;
    }

    public static boolean validatePortRange(final int port) {
        return port >= 1 && port <= 65535;
    }
}
