/*
 * Model of a config directive with two positional arguments, an integer interval and then a string
 * address, plus an optional named "port" option. Each field names the converter that turns its
 * text into a value and back.
 */
package com.fensabex.juststore.datetime.model;

import com.fensabex.filesharing.base.serialization.annotations.directive.ArgumentValue;
import com.fensabex.filesharing.base.serialization.annotations.directive.OptionValue;
import com.fensabex.filesharing.base.standardconverters.IntegerConverter;
import com.fensabex.filesharing.base.standardconverters.StringConverter;

/**
 * Annotated fields tie argument positions and the option name to the serialization layer, so
 * reordering positions changes how lines are read and written.
 */
public class ChronyBroadcast {

    @ArgumentValue(position = 0, converter = IntegerConverter.class)
    private Integer interval;

    @ArgumentValue(position = 1, converter = StringConverter.class)
    private String address;

    @OptionValue(name = "port", converter = IntegerConverter.class)
    private Integer port;

    public ChronyBroadcast(final Integer interval, final String address, final Integer port) {
        this.interval = interval;
        this.address = address;
        this.port = port;
    }

    /**
     * Leaves every field null, including the optional port, which stays null when the option is
     * absent.
     */
    public ChronyBroadcast() {}

    public Integer getInterval() {
        return interval;
    }

    public String getAddress() {
        return address;
    }

    public Integer getPort() {
        return port;
    }

    public void setInterval(final Integer interval) {
        this.interval = interval;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public void setPort(final Integer port) {
        this.port = port;
    }
}
