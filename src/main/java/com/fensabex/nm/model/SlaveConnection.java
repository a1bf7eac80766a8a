/*
 * Connection profile attached to a master. It adds the slave type and the master reference to the
 * base Connection fields, and has no IP fields of its own.
 */
package com.fensabex.nm.model;

import com.fensabex.filesharing.base.serialization.ConvertableConfig;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.filesharing.base.standardconverters.StringConverter;
import com.fensabex.nm.model.converters.SlaveType;
import com.fensabex.nm.model.converters.SlaveTypeConverter;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
@ConvertableConfig
public class SlaveConnection extends Connection
{
    @ConvertableValue(key="connection.slave-type", converter=SlaveTypeConverter.class)
    private SlaveType slaveType;

    /**
     * Read as plain text through StringConverter, so no UUID format is checked when this field is
     * filled.
     */
    @ConvertableValue(key="connection.master", converter=StringConverter.class)
    private String masterUUID;
}
