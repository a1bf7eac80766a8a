/*
 * Holds only the Ethernet MTU, under the same key and converter as Ethernet's mtu field, in a
 * standalone class that extends nothing.
 */
package com.fensabex.nm.model;

import com.fensabex.filesharing.base.serialization.ConvertableConfig;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.nm.model.converters.EthernetMTUConverter;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
@ConvertableConfig
public class EthernetConfig {

    @ConvertableValue(key="802-3-ethernet.mtu", converter = EthernetMTUConverter.class)
    private Integer mtu;
}
