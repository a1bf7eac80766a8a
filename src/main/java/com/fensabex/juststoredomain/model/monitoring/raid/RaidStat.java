/*
 * Describes one RAID controller at the top of the monitoring tree. It holds controller identity,
 * mode and status as text, BIOS, firmware and driver versions, a temperature and a failover flag.
 * It also holds its logical devices and the physical devices assigned to none. Each
 * LogicalDeviceStat in turn holds its segments and disks, and a RaidStatList collects several
 * RaidStat objects. Lists and nested objects are held by reference, and nothing is derived or
 * validated.
 */
package com.fensabex.juststoredomain.model.monitoring.raid;

import java.util.ArrayList;
import java.util.List;

public class RaidStat {

    /**
     * A primitive int, so it reads 0 when never set. The other scalar fields are Strings or
     * wrappers and read null.
     */
    private int identificationNumber;

    private String controllerStatus;

    private String controllerMode;

    private String channelDescription;

    private String controllerModel;

    private String controllerSerialNumber;

    private String controllerWorldWideName;

    /**
     * Uses the same TemperatureStat type as physical devices. It is null until set, because the
     * no-argument constructor does not create it.
     */
    private TemperatureStat temperature;

    /**
     * Boolean wrapper, so it can be null as well as true or false. Unboxing a null into a boolean
     * throws.
     */
    private Boolean automaticFailover;

    private String bios;

    private String firmware;

    private String driver;

    private String backUpUnitStatus;

    /**
     * Physical devices which are currently not associated with any logical device
     */
    private List<PhysicalDeviceStat> unnassignedPhysicalDevices = new ArrayList<PhysicalDeviceStat>();

    /**
     * Logical devices which are associated with physical devices
     */
    private List<LogicalDeviceStat> logicalDevices = new ArrayList<LogicalDeviceStat>();

    public int getIdentificationNumber() {
        return identificationNumber;
    }

    public String getControllerStatus() {
        return controllerStatus;
    }

    public String getControllerMode() {
        return controllerMode;
    }

    public String getChannelDescription() {
        return channelDescription;
    }

    public String getControllerModel() {
        return controllerModel;
    }

    public String getControllerSerialNumber() {
        return controllerSerialNumber;
    }

    public String getControllerWorldWideName() {
        return controllerWorldWideName;
    }

    public TemperatureStat getTemperature() {
        return temperature;
    }

    public Boolean getAutomaticFailover() {
        return automaticFailover;
    }

    public String getBios() {
        return bios;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getDriver() {
        return driver;
    }

    public String getBackUpUnitStatus() {
        return backUpUnitStatus;
    }

    /**
     * Returns the live list, not a copy, so entries added through it belong to this controller
     * directly.
     */
    public List<PhysicalDeviceStat> getUnnassignedPhysicalDevices() {
        return unnassignedPhysicalDevices;
    }

    /**
     * Also returns the live list, here of logical devices, and each entry carries its own segment
     * and physical-device lists.
     */
    public List<LogicalDeviceStat> getLogicalDevices() {
        return logicalDevices;
    }

    public void setIdentificationNumber(int identificationNumber) {
        this.identificationNumber = identificationNumber;
    }

    public void setControllerStatus(String controllerStatus) {
        this.controllerStatus = controllerStatus;
    }

    public void setControllerMode(String controllerMode) {
        this.controllerMode = controllerMode;
    }

    public void setChannelDescription(String channelDescription) {
        this.channelDescription = channelDescription;
    }

    public void setControllerModel(String controllerModel) {
        this.controllerModel = controllerModel;
    }

    public void setControllerSerialNumber(String controllerSerialNumber) {
        this.controllerSerialNumber = controllerSerialNumber;
    }

    public void setControllerWorldWideName(String controllerWorldWideName) {
        this.controllerWorldWideName = controllerWorldWideName;
    }

    public void setTemperature(TemperatureStat temperature) {
        this.temperature = temperature;
    }

    public void setAutomaticFailover(Boolean automaticFailover) {
        this.automaticFailover = automaticFailover;
    }

    public void setBios(String bios) {
        this.bios = bios;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public void setBackUpUnitStatus(String backUpUnitStatus) {
        this.backUpUnitStatus = backUpUnitStatus;
    }

    /**
     * Replaces the list reference. Passing null makes the getter return null instead of the empty
     * default list.
     */
    public void setUnnassignedPhysicalDevices(List<PhysicalDeviceStat> unnassignedPhysicalDevices) {
        this.unnassignedPhysicalDevices = unnassignedPhysicalDevices;
    }

    /**
     * Stores the caller's list by reference, so later edits by the caller also show up here.
     */
    public void setLogicalDevices(List<LogicalDeviceStat> logicalDevices) {
        this.logicalDevices = logicalDevices;
    }

    /**
     * Takes all fifteen values in declaration order. Many adjacent String parameters, such as
     * bios, firmware and driver, let swapped arguments compile unnoticed.
     */
    public RaidStat(int identificationNumber, String controllerStatus, String controllerMode, String channelDescription, String controllerModel, String controllerSerialNumber,
            String controllerWorldWideName, TemperatureStat temperature, Boolean automaticFailover, String bios, String firmware, String driver, String backUpUnitStatus,
            List<PhysicalDeviceStat> unnassignedPhysicalDevices, List<LogicalDeviceStat> logicalDevices) {
        this.identificationNumber = identificationNumber;
        this.controllerStatus = controllerStatus;
        this.controllerMode = controllerMode;
        this.channelDescription = channelDescription;
        this.controllerModel = controllerModel;
        this.controllerSerialNumber = controllerSerialNumber;
        this.controllerWorldWideName = controllerWorldWideName;
        this.temperature = temperature;
        this.automaticFailover = automaticFailover;
        this.bios = bios;
        this.firmware = firmware;
        this.driver = driver;
        this.backUpUnitStatus = backUpUnitStatus;
        // Both lists are kept as passed, so a null argument replaces the empty-list defaults with
        // null.
        this.unnassignedPhysicalDevices = unnassignedPhysicalDevices;
        this.logicalDevices = logicalDevices;
    }

    /**
     * Leaves identificationNumber at 0, the other scalars and temperature null, and both lists as
     * new empty ArrayLists.
     */
    public RaidStat() {
    }

}
