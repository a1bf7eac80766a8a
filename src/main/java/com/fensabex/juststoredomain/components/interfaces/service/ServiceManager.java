/*
 * Lists services as SystemService objects and acts on one service by name: turns autostart on or
 * off, starts or stops it, or restarts it.
 */
package com.fensabex.juststoredomain.components.interfaces.service;

import com.fensabex.juststoredomain.model.service.SystemService;

import java.util.List;

public interface ServiceManager {

    List<SystemService> getServices();

    void setAutostart(String serviceName, boolean activate);

    void setRunning(String serviceName, boolean activate);

    void restart(String serviceName);

}
