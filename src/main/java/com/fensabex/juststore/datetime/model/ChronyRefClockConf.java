/*
 * Holds one reference-clock directive: a RefClockType at positional index 0, read through
 * RefClockEnumConverter, a free-form String parameter at index 1, and nineteen named options typed
 * Integer, Double, String or presence-only Boolean flag. Seven numeric options start with
 * defaults, six flags and six other options start null. The no-argument constructor plus setters
 * keeps those defaults; the twenty-one-argument constructor overwrites every field.
 */
package com.fensabex.juststore.datetime.model;

import com.fensabex.filesharing.base.serialization.annotations.directive.ArgumentValue;
import com.fensabex.filesharing.base.serialization.annotations.directive.OptionValue;
import com.fensabex.filesharing.base.standardconverters.DoubleConverter;
import com.fensabex.filesharing.base.standardconverters.IntegerConverter;
import com.fensabex.filesharing.base.standardconverters.StringConverter;
import com.fensabex.juststore.datetime.converters.RefClockEnumConverter;

public class ChronyRefClockConf {

    /**
     * The position values fix the order of the two arguments: the clock type first, then the
     * parameter string; both start null.
     */
    @ArgumentValue(converter = RefClockEnumConverter.class, position = 0)   private RefClockType refClockType;
    @ArgumentValue(converter = StringConverter.class, position = 1)         private String  parameter;
    /**
     * Seven options have initializers: poll 4, dpoll 0, rate 1, maxlockage 2, offset 0.0, stratum
     * 0 and filter 64; these hold only for a default-constructed instance.
     */
    @OptionValue(name = "poll", converter = IntegerConverter.class)         private Integer poll        = 4;
    @OptionValue(name = "dpoll", converter = IntegerConverter.class)        private Integer dpoll       = 0;
    /**
     * refid, lock, width, delay, precision and maxdispersion have no initializer and stay null
     * until set, unlike the numeric options around them.
     */
    @OptionValue(name = "refid", converter = StringConverter.class)         private String  refid;
    @OptionValue(name = "lock", converter = StringConverter.class)          private String  lock;
    @OptionValue(name = "rate", converter = IntegerConverter.class)         private Integer rate        = 1;
    @OptionValue(name = "maxlockage", converter = IntegerConverter.class)   private Integer maxlockage  = 2;
    /**
     * width and delay are Doubles, while precision and maxdispersion go through IntegerConverter,
     * so only whole numbers fit those two.
     */
    @OptionValue(name = "width", converter = DoubleConverter.class)         private Double  width;
    /**
     * pps and tai are the flags this class has beyond the prefer, noselect, trust and require
     * flags it shares with ChronyPoolConf and ChronyServerConf; every flag is null, not false,
     * until set.
     */
    @OptionValue(name = "pps", isFlag = true)                               private Boolean  pps;
    @OptionValue(name = "offset", converter = DoubleConverter.class)        private Double  offset      = 0.0;
    @OptionValue(name = "delay", converter = DoubleConverter.class)         private Double  delay;
    @OptionValue(name = "stratum", converter = IntegerConverter.class)      private Integer stratum     = 0;
    @OptionValue(name = "precision", converter = IntegerConverter.class)    private Integer precision;
    @OptionValue(name = "maxdispersion", converter = IntegerConverter.class) private Integer maxdispersion;
    @OptionValue(name = "filter", converter = IntegerConverter.class)       private Integer filter      = 64;
    @OptionValue(name = "prefer", isFlag = true)                            private Boolean prefer;
    @OptionValue(name = "noselect", isFlag = true)                          private Boolean noselect;
    @OptionValue(name = "trust", isFlag = true)                             private Boolean trust;
    @OptionValue(name = "require", isFlag = true)                           private Boolean require;
    @OptionValue(name = "tai", isFlag = true)                               private Boolean tai;

    /**
     * Takes all twenty-one fields in declaration order; many neighbours share a type (poll, dpoll,
     * rate and maxlockage are all Integer; offset and delay both Double), so swapped arguments
     * compile without error and must be kept in this order by hand.
     */
    public ChronyRefClockConf(RefClockType refClockType, String parameter, Integer poll, Integer dpoll, String refid, String lock, Integer rate, Integer maxlockage, Double width, Boolean pps, Double offset, Double delay, Integer stratum, Integer precision, Integer maxdispersion, Integer filter, Boolean prefer, Boolean noselect, Boolean trust, Boolean require, Boolean tai) {
        this.refClockType = refClockType;
        this.parameter = parameter;
        this.poll = poll;
        this.dpoll = dpoll;
        this.refid = refid;
        this.lock = lock;
        this.rate = rate;
        this.maxlockage = maxlockage;
        this.width = width;
        this.pps = pps;
        this.offset = offset;
        this.delay = delay;
        this.stratum = stratum;
        this.precision = precision;
        this.maxdispersion = maxdispersion;
        this.filter = filter;
        this.prefer = prefer;
        this.noselect = noselect;
        this.trust = trust;
        this.require = require;
        this.tai = tai;
    }

    /**
     * Leaves every initializer in effect, so the clock type and parameter are null while the seven
     * defaulted options keep their values.
     */
    public ChronyRefClockConf() {
    }

    /**
     * Returns null on a default-constructed instance; switching on that null throws
     * NullPointerException.
     */
    public RefClockType getRefClockType() {
        return refClockType;
    }

    public String getParameter() {
        return parameter;
    }

    public Integer getPoll() {
        return poll;
    }

    public Integer getDpoll() {
        return dpoll;
    }

    public String getRefid() {
        return refid;
    }

    public String getLock() {
        return lock;
    }

    public Integer getRate() {
        return rate;
    }

    public Integer getMaxlockage() {
        return maxlockage;
    }

    public Double getWidth() {
        return width;
    }

    /**
     * Boolean flag getters return null for unset flags, so unboxing them needs a null check.
     */
    public Boolean getPps() {
        return pps;
    }

    public Double getOffset() {
        return offset;
    }

    public Double getDelay() {
        return delay;
    }

    public Integer getStratum() {
        return stratum;
    }

    public Integer getPrecision() {
        return precision;
    }

    public Integer getMaxdispersion() {
        return maxdispersion;
    }

    public Integer getFilter() {
        return filter;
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

    public Boolean getTai() {
        return tai;
    }

    public void setRefClockType(RefClockType refClockType) {
        this.refClockType = refClockType;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setPoll(Integer poll) {
        this.poll = poll;
    }

    public void setDpoll(Integer dpoll) {
        this.dpoll = dpoll;
    }

    public void setRefid(String refid) {
        this.refid = refid;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public void setMaxlockage(Integer maxlockage) {
        this.maxlockage = maxlockage;
    }

    public void setWidth(Double width) {
        this.width = width;
    }

    public void setPps(Boolean pps) {
        this.pps = pps;
    }

    public void setOffset(Double offset) {
        this.offset = offset;
    }

    public void setDelay(Double delay) {
        this.delay = delay;
    }

    public void setStratum(Integer stratum) {
        this.stratum = stratum;
    }

    public void setPrecision(Integer precision) {
        this.precision = precision;
    }

    public void setMaxdispersion(Integer maxdispersion) {
        this.maxdispersion = maxdispersion;
    }

    public void setFilter(Integer filter) {
        this.filter = filter;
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

    public void setTai(Boolean tai) {
        this.tai = tai;
    }
}
