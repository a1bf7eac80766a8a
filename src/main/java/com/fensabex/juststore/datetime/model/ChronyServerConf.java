/*
 * Holds the settings of one server directive: a hostname as positional argument 0 and twelve named
 * options whose names, converters and defaults match ChronyPoolConf except that maxsources is
 * absent. Defaults apply only to an instance built by the no-argument constructor; the
 * thirteen-argument constructor overwrites every field. Setters change single fields independently
 * and validate nothing.
 */
package com.fensabex.juststore.datetime.model;

import com.fensabex.filesharing.base.serialization.annotations.directive.ArgumentValue;
import com.fensabex.filesharing.base.serialization.annotations.directive.OptionValue;
import com.fensabex.filesharing.base.standardconverters.DoubleConverter;
import com.fensabex.filesharing.base.standardconverters.IntegerConverter;
import com.fensabex.filesharing.base.standardconverters.StringConverter;

public class ChronyServerConf {

    /**
     * No initializer, so the hostname is null until the constructor or setHostname sets it.
     */
    @ArgumentValue(converter = StringConverter.class, position = 0)          private String  hostname;
    /**
     * Six numeric options start at minpoll 6, maxpoll 10, maxdelay 3.0, offset 0.0, polltarget 8
     * and port 123; values are stored without range checks, so minpoll may exceed maxpoll.
     */
    @OptionValue(name = "minpoll", converter = IntegerConverter.class)       private Integer minpoll          = 6;
    @OptionValue(name = "maxpoll", converter = IntegerConverter.class)       private Integer maxpoll         = 10;
    /**
     * Flags name no converter and have no initializer, so all six read as null, not false, until
     * set.
     */
    @OptionValue(name = "iburst", isFlag = true)                                 private Boolean iburst;
    @OptionValue(name = "burst", isFlag = true)                                  private Boolean burst;
    @OptionValue(name = "maxdelay", converter = DoubleConverter.class)       private Double  maxdelay        = 3.0;
    @OptionValue(name = "offset", converter = DoubleConverter.class)         private Double  offset          = 0.0;
    @OptionValue(name = "prefer", isFlag = true)                                 private Boolean prefer;
    @OptionValue(name = "noselect", isFlag = true)                               private Boolean noselect;
    @OptionValue(name = "trust", isFlag = true)                                  private Boolean trust;
    @OptionValue(name = "require", isFlag = true)                                private Boolean require;
    @OptionValue(name = "polltarget", converter = IntegerConverter.class)    private Integer polltarget      = 8;
    @OptionValue(name = "port", converter = IntegerConverter.class)          private Integer port            = 123;

    /**
     * Assigns all thirteen fields in declaration order without null checks, so null for port
     * stores null rather than 123.
     */
    public ChronyServerConf(String hostname, Integer minpoll, Integer maxpoll, Boolean iburst, Boolean burst, Double maxdelay, Double offset, Boolean prefer, Boolean noselect, Boolean trust, Boolean require, Integer polltarget, Integer port) {
        this.hostname = hostname;
        this.minpoll = minpoll;
        this.maxpoll = maxpoll;
        this.iburst = iburst;
        this.burst = burst;
        this.maxdelay = maxdelay;
        this.offset = offset;
        this.prefer = prefer;
        this.noselect = noselect;
        this.trust = trust;
        this.require = require;
        this.polltarget = polltarget;
        this.port = port;
    }

    /**
     * Keeps the initializers, leaving the hostname and all flags null and the numeric options at
     * their defaults.
     */
    public ChronyServerConf() {
    }

    public String getHostname() {
        return hostname;
    }

    public Integer getMinpoll() {
        return minpoll;
    }

    public Integer getMaxpoll() {
        return maxpoll;
    }

    public Boolean getIburst() {
        return iburst;
    }

    public Boolean getBurst() {
        return burst;
    }

    public Double getMaxdelay() {
        return maxdelay;
    }

    public Double getOffset() {
        return offset;
    }

    public Boolean getPrefer() {
        return prefer;
    }

    public Boolean getNoselect() {
        return noselect;
    }

    public Boolean getTrust() {
        return trust;
    }

    public Boolean getRequire() {
        return require;
    }

    public Integer getPolltarget() {
        return polltarget;
    }

    /**
     * Returns an Integer that may be null after the all-argument constructor; unboxing it to int
     * then throws.
     */
    public Integer getPort() {
        return port;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setMinpoll(Integer minpoll) {
        this.minpoll = minpoll;
    }

    public void setMaxpoll(Integer maxpoll) {
        this.maxpoll = maxpoll;
    }

    public void setIburst(Boolean iburst) {
        this.iburst = iburst;
    }

    public void setBurst(Boolean burst) {
        this.burst = burst;
    }

    public void setMaxdelay(Double maxdelay) {
        this.maxdelay = maxdelay;
    }

    public void setOffset(Double offset) {
        this.offset = offset;
    }

    public void setPrefer(Boolean prefer) {
        this.prefer = prefer;
    }

    public void setNoselect(Boolean noselect) {
        this.noselect = noselect;
    }

    public void setTrust(Boolean trust) {
        this.trust = trust;
    }

    public void setRequire(Boolean require) {
        this.require = require;
    }

    public void setPolltarget(Integer polltarget) {
        this.polltarget = polltarget;
    }

    public void setPort(Integer port) {
        this.port = port;
    }
}
