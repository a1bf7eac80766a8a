/*
 * Holds one logical device read from key/value output. Each annotated field pairs a text key with
 * the converter that turns its value into a String or Boolean. The identification number and the
 * segment list carry no key and are set separately.
 */
package com.fensabex.systemmonitoring.model.raid;

import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;
import com.fensabex.filesharing.base.serialization.ConvertableConfig;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.filesharing.base.standardconverters.BooleanConverter;
import com.fensabex.filesharing.base.standardconverters.StringConverter;
import com.fensabex.systemmonitoring.model.SegmentStatus;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@ConvertableConfig
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class LogicalDevice extends Parseable {

    /**
     * Has no key, so it is set directly rather than converted from text.
     */
    private int identificationNumber;

    @ConvertableValue(key = "Logical Device name", converter = StringConverter.class)
    private String logicalDeviceName;

    @ConvertableValue(key = "RAID level", converter = StringConverter.class)
    private String raidLevel;

    @ConvertableValue(key = "Unique Identifier", converter = StringConverter.class)
    private String uniqueIdentifier;

    @ConvertableValue(key = "Status of Logical Device", converter = StringConverter.class)
    private String statusOfLogicalDevice;

    /**
     * Kept as the unconverted string rather than as a number.
     */
    @ConvertableValue(key = "Size", converter = StringConverter.class)
    private String size;

    @ConvertableValue(key = "Interface Type", converter = StringConverter.class)
    private String interfaceType;

    @ConvertableValue(key = "Device Type", converter = StringConverter.class)
    private String deviceType;

    /**
     * These Booleans are boxed and start as null, so a flag with no assigned value stays
     * distinguishable from false.
     */
    @ConvertableValue(key = "Read-cache status", converter = BooleanConverter.class)
    private Boolean readCacheStatus;

    @ConvertableValue(key = "Write-cache status", converter = BooleanConverter.class)
    private Boolean writeCacheStatus;

    @ConvertableValue(key = "Partitioned", converter = BooleanConverter.class)
    private Boolean partitioned;

    @ConvertableValue(key = "Bootable", converter = BooleanConverter.class)
    private Boolean bootable;

    @ConvertableValue(key = "Failed stripes", converter = BooleanConverter.class)
    private Boolean failedStripes;

    /**
     * Is empty, not null, after the no-args constructor; RaidControllerTransformer iterates the
     * mapped segments to pull in physical devices.
     */
    private List<SegmentStatus> segments = new ArrayList<>();
}
