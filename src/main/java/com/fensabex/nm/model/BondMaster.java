/*
 * Models a bond master connection. It inherits every connection and IP field from IPConnection and
 * adds the bond options, read through BondTypeConverter.
 */
package com.fensabex.nm.model;

import com.fensabex.filesharing.base.serialization.ConvertableConfig;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.nm.model.converters.BondType;
import com.fensabex.nm.model.converters.BondTypeConverter;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
@ConvertableConfig
public class BondMaster extends IPConnection {

    @ConvertableValue(key="bond.options", converter=BondTypeConverter.class)
    private BondType bondType;
}
