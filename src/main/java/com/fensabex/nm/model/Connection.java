/*
 * Base model of a network connection profile. Each annotated field is paired with one dotted key
 * and the converter used for it. IPConnection, Ethernet and SlaveConnection extend this class and
 * add their own keys on top. Because it extends Parseable, it belongs to the key-value parsing
 * side, unlike the standalone config classes.
 */
package com.fensabex.nm.model;

import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;
import com.fensabex.filesharing.base.serialization.ConvertableConfig;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.filesharing.base.standardconverters.BooleanConverter;
import com.fensabex.filesharing.base.standardconverters.IntegerConverter;
import com.fensabex.filesharing.base.standardconverters.StringConverter;
import com.fensabex.nm.model.converters.ConnectionType;
import com.fensabex.nm.model.converters.ConnectionTypeConverter;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@ConvertableConfig
public class Connection extends Parseable {

    /**
     * Field names differ from their keys: connection.id fills connectionName and
     * connection.interface-name fills assignedDevice.
     */
    @ConvertableValue(key = "connection.id", converter = StringConverter.class)
    private String connectionName;

    @ConvertableValue(key = "connection.uuid", converter = StringConverter.class)
    private String connectionUUID;

    @ConvertableValue(key = "connection.type", converter = ConnectionTypeConverter.class)
    private ConnectionType connectionType;

    @ConvertableValue(key = "connection.interface-name", converter = StringConverter.class)
    private String assignedDevice;

    /**
     * Boxed Boolean and Integer can stay null when a key is not set, which the primitives false
     * and 0 could not tell apart.
     */
    @ConvertableValue(key = "connection.autoconnect", converter = BooleanConverter.class)
    private Boolean autoconnect;

    @ConvertableValue(key = "connection.autoconnect-priority", converter = IntegerConverter.class)
    private Integer autoConnectPriority;
}
