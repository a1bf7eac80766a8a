/*
 * Holds a list of service configs that can be passed at construction or set later through the
 * setter; the getter returns that same list reference.
 */
package com.fensabex.servicemanager.model;

import java.util.List;

/**
 * Wrapper around a list of SystemServiceConfig objects.
 */
public class SystemServiceConfigList {

    List<SystemServiceConfig> systemServiceConfigs;

    public SystemServiceConfigList(final List<SystemServiceConfig> systemServiceConfigs) {
        this.systemServiceConfigs = systemServiceConfigs;
    }

    /**
     * Leaves the list null until setSystemServiceConfigs is called.
     */
    public SystemServiceConfigList() {}

    public List<SystemServiceConfig> getSystemServiceConfigs() {
        return systemServiceConfigs;
    }

    public void setSystemServiceConfigs(final List<SystemServiceConfig> systemServiceConfigs) {
        this.systemServiceConfigs = systemServiceConfigs;
    }
}
