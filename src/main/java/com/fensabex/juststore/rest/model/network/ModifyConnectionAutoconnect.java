/*
 * Request body carrying an autoconnect flag and a priority. Both are primitives, so an empty
 * instance holds false and 0. Nothing here limits the priority range, and @ToString prints both
 * values.
 */
package com.fensabex.juststore.rest.model.network;

import lombok.ToString;

@ToString
public class ModifyConnectionAutoconnect {
    private boolean autoconnect;
    private int autoConnectPriority;

    public ModifyConnectionAutoconnect(final boolean autoconnect, final int autoConnectPriority) {
        this.autoconnect = autoconnect;
        this.autoConnectPriority = autoConnectPriority;
    }

    public ModifyConnectionAutoconnect() {
    }

    public boolean isAutoconnect() {
        return autoconnect;
    }

    public int getAutoConnectPriority() {
        return autoConnectPriority;
    }
}
