/*
 * Turns a parsed RaidController into a RaidStat DTO in two passes. First, ModelMapper copies the
 * fields and routes every physical device into the unassigned list. Then each logical device's
 * segments claim the devices found at their enclosure and slot. Enclosure services devices are
 * afterwards dropped from whatever remains unassigned, and toModel always returns null.
 */
package com.fensabex.systemmonitoring.model.mapping;

import com.fensabex.juststoredomain.ModuleTransformer;
import com.fensabex.juststoredomain.model.monitoring.raid.PhysicalDeviceStat;
import com.fensabex.juststoredomain.model.monitoring.raid.RaidStat;
import com.fensabex.systemmonitoring.model.raid.RaidController;

import io.vavr.collection.Stream;
import io.vavr.control.Option;

import java.util.ArrayList;

import org.modelmapper.ModelMapper;
import org.modelmapper.convention.MatchingStrategies;

public class RaidControllerTransformer implements ModuleTransformer<RaidController, RaidStat> {

    private ModelMapper mapper;

    public RaidControllerTransformer() {
        init();
    }

    private void init() {
        this.mapper = new ModelMapper();
        // Strict matching needs exact property-name correspondence, so the devices would not reach
        // unnassignedPhysicalDevices without the property map added next.
        this.mapper.getConfiguration().setMatchingStrategy(MatchingStrategies.STRICT);

        this.mapper.addMappings(new RaidControllerToRaidStatPropertyMap());
    }

    @Override
    public RaidStat toDTO(RaidController model) {
        RaidStat raidStat = mapper.map(model, RaidStat.class);

        ArrayList<PhysicalDeviceStat> devicesToRemove = new ArrayList<>();

        // Move physical devices whose location matches a segment into the owning logical device
        raidStat.getLogicalDevices().forEach(logicalDeviceStat -> {
            logicalDeviceStat.getSegments().forEach(segmentStats -> {
                // Takes the first unassigned device whose non-null location has the segment's
                // enclosure and slot. Devices without a location are skipped, and when nothing
                // matches the segment gets no device.
                Option<PhysicalDeviceStat> deviceStats = Stream.ofAll(raidStat.getUnnassignedPhysicalDevices())
                        .filter(physicalDeviceStat -> physicalDeviceStat.getReportedLocation() != null)
                        .find(physicalDevice -> physicalDevice.getReportedLocation().getEnclosure() == segmentStats.getEnclosure() &&
                                physicalDevice.getReportedLocation().getSlot() == segmentStats.getSlot()
                        );
                if (deviceStats.isDefined()) {
                    logicalDeviceStat.getPhysicalDevices().add(deviceStats.get());
                    devicesToRemove.add(deviceStats.get());
                }
            });
        });

        // Claimed devices are collected and removed only after both loops, so the list being
        // streamed is never changed during the search.
        raidStat.getUnnassignedPhysicalDevices().removeAll(devicesToRemove);



        // This drops enclosure service devices from the unassigned list. Devices with no hardware
        // type are kept.
        raidStat.getUnnassignedPhysicalDevices().removeIf(physicalDeviceStat -> "Enclosure Services Device".equals(physicalDeviceStat.getHardwareType()));

        return raidStat;
    }

    @Override
    public RaidController toModel(RaidStat dto) {
        return null;
    }
}
