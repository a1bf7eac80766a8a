/*
 * Only way to build socket options outside this package, since the option constructor is
 * package-private. Its three overloads cover an integer value, an on/off flag, and a bare flag
 * with no value.
 */
package com.fensabex.samba.model.socketoption;

public class SMBSocketOptionFactory {
    private SMBSocketOptionFactory() {
    }

    public static SMBValueSocketOption createSocketOption(SMBSocketOption option, Integer value) {
        return new SMBValueSocketOption(option, value);
    }
    
    public static SMBValueSocketOption createSocketOption(SMBSocketOption option, boolean enable) {
        // The boolean is stored as 1 or 0, so an enabled TCP_NODELAY renders as "TCP_NODELAY=1",
        // not as a bare name.
        return new SMBValueSocketOption(option, enable ? 1 : 0);
    }
    
    public static SMBValueSocketOption createSocketOption(final SMBSocketOption socketOption) {
        // A null value is what the converter writes as the option name alone.
        return new SMBValueSocketOption(socketOption, null);
    }
}
