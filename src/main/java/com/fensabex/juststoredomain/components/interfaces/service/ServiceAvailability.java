/*
 * Describes one service by name and description, and is handed a SystemService through
 * notifyStateOnStart.
 */
package com.fensabex.juststoredomain.components.interfaces.service;

import com.fensabex.juststoredomain.model.service.SystemService;

public interface ServiceAvailability {

    String getDescription();
    String getServiceName();

    void notifyStateOnStart(SystemService systemService);

}
