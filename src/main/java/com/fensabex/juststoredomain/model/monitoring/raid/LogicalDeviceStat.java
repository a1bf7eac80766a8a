/*
 * Describes one logical device of a RAID controller as a mutable bean: identity and naming, RAID
 * level, status and size as text, cache and state flags, and the segments and physical devices
 * that make it up. A RaidStat holds these in its logicalDevices list, and each instance in turn
 * nests SegmentStats and PhysicalDeviceStat objects, so the three form a tree from controller down
 * to disk. Every value is stored as given, and none is parsed or checked.
 */
package com.fensabex.juststoredomain.model.monitoring.raid;

import java.util.ArrayList;
import java.util.List;

public class LogicalDeviceStat {

    /**
     * The logical device number of this logical device
     */
    private int identificationNumber;

    /**
     * The device name of this logical device
     */
    private String logicalDeviceName;

    /**
     * RAID0, RAID1, RAID10...
     */
    private String raidLevel;

    /**
     * The logical device identifier assigned to this logical device
     */
    private String uniqueIdentifier;

    /**
     * The logical device status is represented by a general net status for the logical device
     */
    private String statusOfLogicalDevice;

    /**
     * The storage size of this logical device
     */
    private String size;

    /**
     * The type of host interface on the controller
     */
    private String interfaceType;

    /**
     * The type of device
     */
    private String deviceType;

    /**
     * The read-ahead-cache of this logical device
     */
    private Boolean readCacheStatus;

    /**
     * The write-back-cache of this logical device
     */
    private Boolean writeCacheStatus;

    /**
     * Held as a Boolean wrapper like the cache flags, so it can be null as well as true or false.
     * Unboxing it into a boolean while it is null throws a NullPointerException.
     */
    private Boolean partitioned;

    private Boolean bootable;

    private Boolean failedStripes;

    /**
     * The group and segment of each segment that make up this logical device
     */
    private List<SegmentStats> segments = new ArrayList<SegmentStats>();

    /**
     * The stats of each physical devices associated with this logical device
     */
    private List<PhysicalDeviceStat> physicalDevices = new ArrayList<PhysicalDeviceStat>();

    /**
     * identificationNumber is a primitive int, so an instance that never had it set reads 0, not
     * null like the other fields.
     */
    public int getIdentificationNumber() {
        return identificationNumber;
    }

    public String getLogicalDeviceName() {
        return logicalDeviceName;
    }

    public String getRaidLevel() {
        return raidLevel;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public String getStatusOfLogicalDevice() {
        return statusOfLogicalDevice;
    }

    public String getSize() {
        return size;
    }

    public String getInterfaceType() {
        return interfaceType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public Boolean getReadCacheStatus() {
        return readCacheStatus;
    }

    public Boolean getWriteCacheStatus() {
        return writeCacheStatus;
    }

    public Boolean getPartitioned() {
        return partitioned;
    }

    public Boolean getBootable() {
        return bootable;
    }

    public Boolean getFailedStripes() {
        return failedStripes;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing entries through it changes
     * this object directly.
     */
    public List<SegmentStats> getSegments() {
        return segments;
    }

    /**
     * Shares like getSegments(): callers get the live list of physical devices.
     */
    public List<PhysicalDeviceStat> getPhysicalDevices() {
        return physicalDevices;
    }

    public void setIdentificationNumber(int identificationNumber) {
        this.identificationNumber = identificationNumber;
    }

    public void setLogicalDeviceName(String logicalDeviceName) {
        this.logicalDeviceName = logicalDeviceName;
    }

    public void setRaidLevel(String raidLevel) {
        this.raidLevel = raidLevel;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public void setStatusOfLogicalDevice(String statusOfLogicalDevice) {
        this.statusOfLogicalDevice = statusOfLogicalDevice;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setReadCacheStatus(Boolean readCacheStatus) {
        this.readCacheStatus = readCacheStatus;
    }

    public void setWriteCacheStatus(Boolean writeCacheStatus) {
        this.writeCacheStatus = writeCacheStatus;
    }

    public void setPartitioned(Boolean partitioned) {
        this.partitioned = partitioned;
    }

    public void setBootable(Boolean bootable) {
        this.bootable = bootable;
    }

    public void setFailedStripes(Boolean failedStripes) {
        this.failedStripes = failedStripes;
    }

    /**
     * Replaces the list reference outright. Passing null makes getSegments() return null instead
     * of the empty list the field starts with.
     */
    public void setSegments(List<SegmentStats> segments) {
        this.segments = segments;
    }

    /**
     * Like setSegments(), stores the caller's list by reference, so any later change the caller
     * makes to that list also changes this object.
     */
    public void setPhysicalDevices(List<PhysicalDeviceStat> physicalDevices) {
        this.physicalDevices = physicalDevices;
    }

    /**
     * Takes all fifteen values in declaration order. Several neighbouring String and Boolean
     * parameters share a type, so swapped arguments still compile.
     */
    public LogicalDeviceStat(int identificationNumber, String logicalDeviceName, String raidLevel, String uniqueIdentifier, String statusOfLogicalDevice, String size, String interfaceType,
            String deviceType, Boolean readCacheStatus, Boolean writeCacheStatus, Boolean partitioned, Boolean bootable, Boolean failedStripes, List<SegmentStats> segments,
            List<PhysicalDeviceStat> physicalDevices) {
        this.identificationNumber = identificationNumber;
        this.logicalDeviceName = logicalDeviceName;
        this.raidLevel = raidLevel;
        this.uniqueIdentifier = uniqueIdentifier;
        this.statusOfLogicalDevice = statusOfLogicalDevice;
        this.size = size;
        this.interfaceType = interfaceType;
        this.deviceType = deviceType;
        this.readCacheStatus = readCacheStatus;
        this.writeCacheStatus = writeCacheStatus;
        this.partitioned = partitioned;
        this.bootable = bootable;
        this.failedStripes = failedStripes;
        // Both lists are stored as passed, so a null argument here replaces the empty-list default
        // with null.
        this.segments = segments;
        this.physicalDevices = physicalDevices;
    }

    /**
     * Leaves identificationNumber at 0, the other scalar fields null, and both lists as new empty
     * ArrayLists from their initializers.
     */
    public LogicalDeviceStat() {
    }

}
