/*
 * Holds one RAID controller's status, identity, version strings, temperature, failover flag and
 * its physical and logical device lists. Each annotated field is paired with a text key and the
 * converter class that turns that key's value into the field type, for example
 * TemperatureConverter for "Temperature". The identification number and both device lists carry no
 * annotation, so they get values only through the full constructor or their setters.
 */
package com.fensabex.systemmonitoring.model.raid;

import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;
import com.fensabex.filesharing.base.serialization.ConvertableConfig;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.filesharing.base.standardconverters.BooleanConverter;
import com.fensabex.filesharing.base.standardconverters.StringConverter;
import com.fensabex.systemmonitoring.model.raid.converters.TemperatureConverter;

import java.util.ArrayList;
import java.util.List;

@ConvertableConfig
public class RaidController extends Parseable {

	/**
	 * No key is given, so this stays 0 after the no-arg constructor until setIdentificationNumber
	 * or the full constructor sets it.
	 */
	private int identificationNumber;

	@ConvertableValue(key = "Controller Status", converter = StringConverter.class)
	private String controllerStatus;

	@ConvertableValue(key = "Controller Mode", converter = StringConverter.class)
	private String controllerMode;

	@ConvertableValue(key = "Channel description", converter = StringConverter.class)
	private String channelDescription;

	@ConvertableValue(key = "Controller Model", converter = StringConverter.class)
	private String controllerModel;

	@ConvertableValue(key = "Controller Serial Number", converter = StringConverter.class)
	private String controllerSerialNumber;

	@ConvertableValue(key = "Controller World Wide Name", converter = StringConverter.class)
	private String controllerWorldWideName;

	/**
	 * Built by TemperatureConverter from text such as "40 C/104 F". The value "not supported"
	 * gives a Temperature with supported false and both readings -1.
	 */
	@ConvertableValue(key = "Temperature", converter = TemperatureConverter.class)
	private Temperature temperature;

	/**
	 * The type is a boxed Boolean, so it stays null after the no-arg constructor until a value is
	 * set, unlike the int identification number.
	 */
	@ConvertableValue(key = "Automatic Failover", converter = BooleanConverter.class)
	private Boolean automaticFailover;

	@ConvertableValue(key = "BIOS", converter = StringConverter.class)
	private String bios;

	@ConvertableValue(key = "Firmware", converter = StringConverter.class)
	private String firmware;

	@ConvertableValue(key = "Driver", converter = StringConverter.class)
	private String driver;

	@ConvertableValue(key = "Overall Backup Unit Status", converter = StringConverter.class)
	private String backUpUnitStatus;

	/**
	 * Starts as an empty list on the no-arg path. The full constructor and setDevices replace the
	 * reference with the caller's list without copying it, so later changes through either
	 * reference are shared.
	 */
	private List<PhysicalDevice> devices = new ArrayList<>();

	/**
	 * Follows the same rule as devices: it starts empty, and the constructor or setter stores the
	 * caller's list reference as is.
	 */
	private List<LogicalDevice> logicalDevices = new ArrayList<>();

	/**
	 * Stores every argument as given, with no null or range checks. The two lists are kept by
	 * reference, not copied.
	 */
	public RaidController(int identificationNumber, String controllerStatus, String controllerMode, String channelDescription,
			String controllerModel, String controllerSerialNumber, String controllerWorldWideName, Temperature temperature,
			Boolean automaticFailover, String bios, String firmware, String driver, String backUpUnitStatus,
			List<PhysicalDevice> devices, List<LogicalDevice> logicalDevices) {
		super();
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
		this.devices = devices;
		this.logicalDevices = logicalDevices;
	}

	/**
	 * Leaves the String, Temperature and Boolean fields null, the identification number 0 and both
	 * device lists empty.
	 */
	public RaidController() {
	
	}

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

	public Temperature getTemperature() {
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
	 * Returns the live list, so callers that add or remove entries change this controller's state
	 * directly.
	 */
	public List<PhysicalDevice> getDevices() {
		return devices;
	}

	/**
	 * Returns the stored list itself, so changes made through it are seen by this controller.
	 */
	public List<LogicalDevice> getLogicalDevices() {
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

	public void setTemperature(Temperature temperature) {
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

	public void setDevices(List<PhysicalDevice> devices) {
		this.devices = devices;
	}

	public void setLogicalDevices(List<LogicalDevice> logicalDevices) {
		this.logicalDevices = logicalDevices;
	}
}
