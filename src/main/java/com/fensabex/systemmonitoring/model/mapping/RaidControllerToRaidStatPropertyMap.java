/*
 * ModelMapper rule that sends the controller's device list into RaidStat's unassigned physical
 * devices, which RaidControllerTransformer then splits among the logical devices.
 */
package com.fensabex.systemmonitoring.model.mapping;

import com.fensabex.juststoredomain.model.monitoring.raid.RaidStat;
import com.fensabex.systemmonitoring.model.raid.RaidController;

import org.modelmapper.PropertyMap;

public class RaidControllerToRaidStatPropertyMap extends PropertyMap<RaidController, RaidStat> {
    @Override
    protected void configure() {
        map(source.getDevices()).setUnnassignedPhysicalDevices(null);
    }
}
