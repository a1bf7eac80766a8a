/*
 * Models a device's details, keyed by GENERAL.* and IP4.* field names. It records the device's
 * name, type, state and current connection profile, plus one IPv4 address, gateway and DNS server.
 * Only the type goes through a dedicated converter; the rest are kept as text.
 */
package com.fensabex.nm.model;

import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;
import com.fensabex.filesharing.base.serialization.ConvertableConfig;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.filesharing.base.standardconverters.StringConverter;
import com.fensabex.nm.model.converters.DeviceType;
import com.fensabex.nm.model.converters.DeviceTypeConverter;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@ConvertableConfig
public class Device extends Parseable {

    @ConvertableValue(key="GENERAL.DEVICE", converter=StringConverter.class)
    private String deviceName;

    @ConvertableValue(key="GENERAL.TYPE", converter= DeviceTypeConverter.class)
    private DeviceType deviceType;

    /**
     * State stays a plain string, with no enum converter like the one deviceType uses.
     */
    @ConvertableValue(key="GENERAL.STATE", converter= StringConverter.class)
    private String deviceState;

    @ConvertableValue(key="GENERAL.CONNECTION", converter= StringConverter.class)
    private String connectionProfile;

    /**
     * An indexed key picks exactly one entry: when IP4.ADDRESS[1] and IP4.ADDRESS[2] are both
     * present, only the [1] value fills this field. The same holds for IP4.DNS[1] below, while
     * IP4.GATEWAY carries no index.
     */
    @ConvertableValue(key="IP4.ADDRESS[1]", converter= StringConverter.class)
    private String ip4address;

    @ConvertableValue(key="IP4.GATEWAY", converter= StringConverter.class)
    private String ip4Gateway;

    @ConvertableValue(key="IP4.DNS[1]", converter= StringConverter.class)
    private String ip4DNS;
}
