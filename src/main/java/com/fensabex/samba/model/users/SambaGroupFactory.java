/*
 * Static factory that builds groups from a name.
 */
package com.fensabex.samba.model.users;

public class SambaGroupFactory {
    
    private SambaGroupFactory() {}
    
    public static SMBGroup create(final String name) {
        return new SMBGroup(name);
    }
}
