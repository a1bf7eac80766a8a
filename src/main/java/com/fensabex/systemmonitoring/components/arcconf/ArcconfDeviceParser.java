/*
 * Binds the arcconf section parser to physical-device blocks: a line starting with "Device " and
 * containing "#" opens a device named by the text after the last "#".
 */
package com.fensabex.systemmonitoring.components.arcconf;

import com.fensabex.systemmonitoring.model.raid.PhysicalDevice;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class ArcconfDeviceParser extends ArcConfParser<PhysicalDevice> {

    public ArcconfDeviceParser(final ApplicationContext appContext) {
        super(appContext);
    }

    @Override
    protected String getNameIdent() {
        return "Device ";
    }

    @Override
    protected String getNameSplit() {
        return "#";
    }

}
