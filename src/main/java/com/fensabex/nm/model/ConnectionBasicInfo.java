/*
 * Models one row of a connection listing, with the uppercase column keys NAME, UUID, TYPE and
 * DEVICE. isActive derives its answer from the DEVICE column alone.
 */
package com.fensabex.nm.model;

import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;
import com.fensabex.filesharing.base.serialization.ConvertableConfig;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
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
public class ConnectionBasicInfo extends Parseable {

    @ConvertableValue(key= "NAME", converter = StringConverter.class)
    private String connectionName;

    @ConvertableValue(key= "UUID", converter = StringConverter.class)
    private String uuid;

    @ConvertableValue(key="TYPE", converter= ConnectionTypeConverter.class)
    private ConnectionType type;

    @ConvertableValue(key="DEVICE", converter = StringConverter.class)
    private String currentlyConnectedDevice;

    /**
     * Returns true only when DEVICE holds non-empty text. A null value and "" both give false,
     * while a value such as eth0 gives true.
     */
    public boolean isActive() {
        if(currentlyConnectedDevice==null) {
            return false;
        }

        if(currentlyConnectedDevice.isEmpty()) {
            return false;
        }

        return true;
    }
}
