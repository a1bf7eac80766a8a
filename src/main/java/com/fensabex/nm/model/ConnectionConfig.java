/*
 * A smaller counterpart of Connection holding only the name, autoconnect flag and autoconnect
 * priority, under the same keys Connection uses. Unlike Connection, it does not extend Parseable.
 */
package com.fensabex.nm.model;

import com.fensabex.filesharing.base.serialization.ConvertableConfig;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.filesharing.base.standardconverters.BooleanConverter;
import com.fensabex.filesharing.base.standardconverters.IntegerConverter;
import com.fensabex.filesharing.base.standardconverters.StringConverter;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@ConvertableConfig
public class ConnectionConfig {


    /**
     * Named name here, while Connection maps the same connection.id key to connectionName. The
     * generated all-arguments constructor takes name, autoconnect and autoConnectPriority in that
     * order.
     */
    @ConvertableValue(key = "connection.id", converter = StringConverter.class)
    private String name;

    @ConvertableValue(key = "connection.autoconnect", converter = BooleanConverter.class)
    private Boolean autoconnect;

    @ConvertableValue(key = "connection.autoconnect-priority", converter = IntegerConverter.class)
    private Integer autoConnectPriority;
}
