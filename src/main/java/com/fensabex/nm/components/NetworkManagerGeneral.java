/*
 * Contract for reading and changing the NetworkManager hostname and reading its overall status.
 */
package com.fensabex.nm.components;

import com.fensabex.nm.model.NetworkManagerStatus;

public interface NetworkManagerGeneral {
    String getHostname();
    void setHostname(final String hostname);

    NetworkManagerStatus getStatus();
}
