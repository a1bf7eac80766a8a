package com.fensabex.juststore.datetime.model;

import com.fensabex.filesharing.base.serialization.annotations.directive.ArgumentValue;
import com.fensabex.filesharing.base.standardconverters.StringConverter;

/**
 * The address or subnet of an allow, deny, cmdallow or cmddeny line; absent means all.
 */
public class ChronyAddress {

    @ArgumentValue(position = 0, converter = StringConverter.class)
    private String address;

    public ChronyAddress() {}

    public String getAddress() {
        return address;
    }

    public void setAddress(final String address) {
        this.address = address;
    }
}
