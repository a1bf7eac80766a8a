/*
 * Holds only the bond options of a bond master. It maps that single key through the same converter
 * as BondMaster, but carries none of the connection or IP fields that BondMaster inherits.
 */
package com.fensabex.nm.model;

import com.fensabex.filesharing.base.serialization.ConvertableConfig;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.nm.model.converters.BondType;
import com.fensabex.nm.model.converters.BondTypeConverter;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
@NoArgsConstructor
@ConvertableConfig
public class BondMasterConfig {

    @ConvertableValue(key="bond.options", converter=BondTypeConverter.class)
    private BondType bondType;

    /**
     * Sets the bond options in one step, whereas the no-argument constructor leaves bondType null.
     */
    public BondMasterConfig(BondType bondType) {
        this.bondType = bondType;
    }
}
