/*
 * Describes one physical disk seen by a RAID controller as a mutable bean: identity, state and
 * link speeds as text, its place by enclosure, slot and channel, vendor details, SMART and power
 * flags, a temperature and several error counters. Instances go into a LogicalDeviceStat's
 * physicalDevices list or a RaidStat's unnassignedPhysicalDevices list, and the class itself does
 * not record which. Nested location, channel and temperature objects are held by reference, and no
 * value is computed or checked here.
 */
package com.fensabex.juststoredomain.model.monitoring.raid;

public class PhysicalDeviceStat {

    /**
     * A primitive int, so it reads 0 when never set. Every other field here is a wrapper or object
     * and reads null.
     */
    private int identificationNumber;

    private String hardwareType;

    private String state;

    /**
     * The option to use this physical device is specified
     */
    private Boolean supported;

    /**
     * Speeds are kept as text exactly as given, so they cannot be compared numerically without
     * parsing them first.
     */
    private String programmedMaxSpeed;

    private String transferSpeed;

    /**
     * Held by reference. The no-argument constructor does not create it, so it is null until set.
     */
    private ReportedLocationStat reportedLocation;

    /**
     * Pairs a channel number with a device number, and like reportedLocation it is null until set.
     */
    private ReportedChannelStat reportedChannel;

    private String vendor;

    private String model;

    private String firmware;

    private String serialNumber;

    private String worldWideName;

    /**
     * Boolean wrapper that can be null, true or false; unboxing a null value throws a
     * NullPointerException.
     */
    private Boolean smartErrors;

    /**
     * Kept apart from smartWarningCount below. Both are Integers, and nothing in this class keeps
     * one in step with the other.
     */
    private Integer smartWarnings;

    private String powerState;

    private Boolean ssd;

    /**
     * Its own supported flag and two readings are filled separately, and this field is null until
     * set.
     */
    private TemperatureStat temperature;

    /**
     * The error counters are Integer wrappers, so a missing count stays null instead of reading as
     * zero.
     */
    private Integer hardwareErrorCount;

    private Integer mediumErrorCount;

    private Integer parityErrorCount;

    private Integer linkFailureCount;

    private Integer abortedCommandCount;

    private Integer smartWarningCount;

    /**
     * Takes all 24 values in declaration order. Long runs of String and Integer parameters mean
     * swapped arguments, such as vendor and model or two error counts, still compile.
     */
    public PhysicalDeviceStat(int identificationNumber, String hardwareType, String state, Boolean supported, String programmedMaxSpeed, String transferSpeed,
            ReportedLocationStat reportedLocation, ReportedChannelStat reportedChannel, String vendor, String model, String firmware, String serialNumber,
            String worldWideName, Boolean smartErrors, Integer smartWarnings, String powerState, Boolean ssd, TemperatureStat temperature, Integer hardwareErrorCount,
            Integer mediumErrorCount, Integer parityErrorCount, Integer linkFailureCount, Integer abortedCommandCount, Integer smartWarningCount) {
        this.identificationNumber = identificationNumber;
        this.hardwareType = hardwareType;
        this.state = state;
        this.supported = supported;
        this.programmedMaxSpeed = programmedMaxSpeed;
        this.transferSpeed = transferSpeed;
        // Stores the nested objects by reference, so the caller and this instance share them.
        this.reportedLocation = reportedLocation;
        this.reportedChannel = reportedChannel;
        this.vendor = vendor;
        this.model = model;
        this.firmware = firmware;
        this.serialNumber = serialNumber;
        this.worldWideName = worldWideName;
        this.smartErrors = smartErrors;
        this.smartWarnings = smartWarnings;
        this.powerState = powerState;
        this.ssd = ssd;
        this.temperature = temperature;
        this.hardwareErrorCount = hardwareErrorCount;
        this.mediumErrorCount = mediumErrorCount;
        this.parityErrorCount = parityErrorCount;
        this.linkFailureCount = linkFailureCount;
        this.abortedCommandCount = abortedCommandCount;
        this.smartWarningCount = smartWarningCount;
    }

    /**
     * Leaves identificationNumber at 0 and everything else null, including the location, channel
     * and temperature objects.
     */
    public PhysicalDeviceStat() {
    }

    public int getIdentificationNumber() {
        return identificationNumber;
    }

    public String getHardwareType() {
        return hardwareType;
    }

    public String getState() {
        return state;
    }

    public Boolean getSupported() {
        return supported;
    }

    public String getProgrammedMaxSpeed() {
        return programmedMaxSpeed;
    }

    public String getTransferSpeed() {
        return transferSpeed;
    }

    /**
     * Returns the held object itself, so changing its fields also changes this device's location.
     */
    public ReportedLocationStat getReportedLocation() {
        return reportedLocation;
    }

    public ReportedChannelStat getReportedChannel() {
        return reportedChannel;
    }

    public String getVendor() {
        return vendor;
    }

    public String getModel() {
        return model;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getWorldWideName() {
        return worldWideName;
    }

    public Boolean getSmartErrors() {
        return smartErrors;
    }

    public Integer getSmartWarnings() {
        return smartWarnings;
    }

    public String getPowerState() {
        return powerState;
    }

    public Boolean getSsd() {
        return ssd;
    }

    /**
     * May return null when no temperature was set, so check before reading its values.
     */
    public TemperatureStat getTemperature() {
        return temperature;
    }

    public Integer getHardwareErrorCount() {
        return hardwareErrorCount;
    }

    public Integer getMediumErrorCount() {
        return mediumErrorCount;
    }

    public Integer getParityErrorCount() {
        return parityErrorCount;
    }

    public Integer getLinkFailureCount() {
        return linkFailureCount;
    }

    public Integer getAbortedCommandCount() {
        return abortedCommandCount;
    }

    public Integer getSmartWarningCount() {
        return smartWarningCount;
    }

    public void setIdentificationNumber(int identificationNumber) {
        this.identificationNumber = identificationNumber;
    }

    public void setHardwareType(String hardwareType) {
        this.hardwareType = hardwareType;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSupported(Boolean supported) {
        this.supported = supported;
    }

    public void setProgrammedMaxSpeed(String programmedMaxSpeed) {
        this.programmedMaxSpeed = programmedMaxSpeed;
    }

    public void setTransferSpeed(String transferSpeed) {
        this.transferSpeed = transferSpeed;
    }

    /**
     * Stores the reference as given, and passing null clears the location.
     */
    public void setReportedLocation(ReportedLocationStat reportedLocation) {
        this.reportedLocation = reportedLocation;
    }

    public void setReportedChannel(ReportedChannelStat reportedChannel) {
        this.reportedChannel = reportedChannel;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setWorldWideName(String worldWideName) {
        this.worldWideName = worldWideName;
    }

    public void setSmartErrors(Boolean smartErrors) {
        this.smartErrors = smartErrors;
    }

    public void setSmartWarnings(Integer smartWarnings) {
        this.smartWarnings = smartWarnings;
    }

    public void setPowerState(String powerState) {
        this.powerState = powerState;
    }

    public void setSsd(Boolean ssd) {
        this.ssd = ssd;
    }

    /**
     * Replaces the nested temperature object, and the previous one is no longer referenced here.
     */
    public void setTemperature(TemperatureStat temperature) {
        this.temperature = temperature;
    }

    public void setHardwareErrorCount(Integer hardwareErrorCount) {
        this.hardwareErrorCount = hardwareErrorCount;
    }

    public void setMediumErrorCount(Integer mediumErrorCount) {
        this.mediumErrorCount = mediumErrorCount;
    }

    public void setParityErrorCount(Integer parityErrorCount) {
        this.parityErrorCount = parityErrorCount;
    }

    public void setLinkFailureCount(Integer linkFailureCount) {
        this.linkFailureCount = linkFailureCount;
    }

    public void setAbortedCommandCount(Integer abortedCommandCount) {
        this.abortedCommandCount = abortedCommandCount;
    }

    public void setSmartWarningCount(Integer smartWarningCount) {
        this.smartWarningCount = smartWarningCount;
    }

}
