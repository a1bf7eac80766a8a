/*
 * Models the general status row, with uppercase column keys for overall state, connectivity and
 * the paired WIFI-HW/WIFI and WWAN-HW/WWAN columns. Every value is kept as raw text through
 * StringConverter, with no enum mapping.
 */
package com.fensabex.nm.model;

import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;
import com.fensabex.filesharing.base.serialization.ConvertableConfig;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.filesharing.base.standardconverters.StringConverter;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@ConvertableConfig
public class NetworkManagerStatus extends Parseable {

    @ConvertableValue(key = "STATE", converter = StringConverter.class)
    private String state;

    @ConvertableValue(key = "CONNECTIVITY", converter = StringConverter.class)
    private String connectivity;

    /**
     * The -HW keys fill wifihw and wwanhw, kept in separate fields from the plain WIFI and WWAN
     * columns.
     */
    @ConvertableValue(key = "WIFI-HW", converter = StringConverter.class)
    private String wifihw;

    @ConvertableValue(key = "WIFI", converter = StringConverter.class)
    private String wifi;

    @ConvertableValue(key = "WWAN-HW", converter = StringConverter.class)
    private String wwanhw;

    @ConvertableValue(key = "WWAN", converter = StringConverter.class)
    private String wwan;
}
