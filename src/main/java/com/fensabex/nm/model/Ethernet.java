/*
 * Models a wired Ethernet connection profile. It adds the 802-3-ethernet keys to the base
 * Connection fields, but not the ipv4 and ipv6 keys that IPConnection carries.
 */
package com.fensabex.nm.model;

import com.fensabex.filesharing.base.serialization.ConvertableConfig;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.filesharing.base.standardconverters.BooleanConverter;
import com.fensabex.filesharing.base.standardconverters.StringConverter;
import com.fensabex.nm.model.converters.EthernetMTUConverter;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@ConvertableConfig
public class Ethernet extends Connection {

    @ConvertableValue(key="802-3-ethernet.auto-negotiate", converter = BooleanConverter.class)
    private Boolean autoNegotiate;

    @ConvertableValue(key="802-3-ethernet.port", converter = StringConverter.class)
    private String port;

    /**
     * Speed is kept as text rather than parsed into a number.
     */
    @ConvertableValue(key="802-3-ethernet.speed", converter = StringConverter.class)
    private String speed;

    /**
     * MTU goes through EthernetMTUConverter instead of IntegerConverter, so that converter alone
     * decides how the text becomes an Integer.
     */
    @ConvertableValue(key="802-3-ethernet.mtu", converter = EthernetMTUConverter.class)
    private Integer mtu;
}
