/*
 * Holds one physical drive or other device attached to a RAID controller as fields each tied to a
 * text key and a converter. Location, channel and temperature go through their own converters into
 * dedicated types, and the identification number has no key.
 */
package com.fensabex.systemmonitoring.model.raid;

import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;
import com.fensabex.filesharing.base.serialization.ConvertableConfig;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.filesharing.base.standardconverters.BooleanConverter;
import com.fensabex.filesharing.base.standardconverters.IntegerConverter;
import com.fensabex.filesharing.base.standardconverters.StringConverter;
import com.fensabex.systemmonitoring.model.raid.converters.ReportedChannelConverter;
import com.fensabex.systemmonitoring.model.raid.converters.ReportedLocationConverter;
import com.fensabex.systemmonitoring.model.raid.converters.TemperatureConverter;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@ConvertableConfig
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class PhysicalDevice extends Parseable {

    /**
     * Has no key and is set outside the converted fields.
     */
    private int identificationNumber;

    /**
     * RaidControllerTransformer drops devices that are still unassigned after mapping when this
     * equals "Enclosure Services Device".
     */
    @ConvertableValue(key = "Hardware type", converter = StringConverter.class)
    private String hardwareType;

    @ConvertableValue(key = "State", converter = StringConverter.class)
    private String state;

    @ConvertableValue(key = "Supported", converter = BooleanConverter.class)
    private Boolean supported;

    @ConvertableValue(key = "Programmed Max Speed", converter = StringConverter.class)
    private String programmedMaxSpeed;

    @ConvertableValue(key = "Transfer Speed", converter = StringConverter.class)
    private String transferSpeed;

    /**
     * Its enclosure and slot decide which logical device segment claims this device during
     * transformation; when it is null the device can only stay unassigned.
     */
    @ConvertableValue(key = "Reported Location", converter = ReportedLocationConverter.class)
    private ReportedLocation reportedLocation;

    @ConvertableValue(key = "Reported Channel,Device(T", converter = ReportedChannelConverter.class)
    private ReportedChannel reportedChannel;

    @ConvertableValue(key = "Vendor", converter = StringConverter.class)
    private String vendor;

    @ConvertableValue(key = "Model", converter = StringConverter.class)
    private String model;

    @ConvertableValue(key = "Firmware", converter = StringConverter.class)
    private String firmware;

    @ConvertableValue(key = "Serial number", converter = StringConverter.class)
    private String serialNumber;

    @ConvertableValue(key = "World-wide name", converter = StringConverter.class)
    private String worldWideName;

    /**
     * A Boolean flag from the "S.M.A.R.T." key, separate from the two warning counters.
     */
    @ConvertableValue(key = "S.M.A.R.T.", converter = BooleanConverter.class)
    private Boolean smartErrors;

    /**
     * Comes from "S.M.A.R.T. warnings", while smartWarningCount reads "SMART Warning Count"; the
     * two are independent fields and nothing here reconciles them.
     */
    @ConvertableValue(key = "S.M.A.R.T. warnings", converter = IntegerConverter.class)
    private Integer smartWarnings;

    @ConvertableValue(key = "Power State", converter = StringConverter.class)
    private String powerState;

    @ConvertableValue(key = "SSD", converter = BooleanConverter.class)
    private Boolean ssd;

    /**
     * Converted into a Temperature object by TemperatureConverter rather than kept as text.
     */
    @ConvertableValue(key = "Temperature", converter = TemperatureConverter.class)
    private Temperature temperature;

    /**
     * These counters are boxed Integers that stay null until assigned, so a missing count differs
     * from zero.
     */
    @ConvertableValue(key = "Hardware Error Count", converter = IntegerConverter.class)
    private Integer hardwareErrorCount;

    @ConvertableValue(key = "Medium Error Count", converter = IntegerConverter.class)
    private Integer mediumErrorCount;

    @ConvertableValue(key = "Parity Error Count", converter = IntegerConverter.class)
    private Integer parityErrorCount;

    @ConvertableValue(key = "Link Failure Count", converter = IntegerConverter.class)
    private Integer linkFailureCount;

    @ConvertableValue(key = "Aborted Command Count", converter = IntegerConverter.class)
    private Integer abortedCommandCount;

    @ConvertableValue(key = "SMART Warning Count", converter = IntegerConverter.class)
    private Integer smartWarningCount;
}
