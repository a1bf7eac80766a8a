/*
 * Describes a rate-limit directive built only from three named Integer options, with no positional
 * argument. The no-argument constructor keeps the defaults interval 3, burst 8 and leak 2; the
 * three-argument constructor overwrites all three, including with null.
 */
package com.fensabex.juststore.datetime.model;

import com.fensabex.filesharing.base.serialization.annotations.directive.OptionValue;
import com.fensabex.filesharing.base.standardconverters.IntegerConverter;

public class ChronyRateLimit {

    /**
     * No range is enforced, so zero, negative or null values are stored as given.
     */
    @OptionValue(name = "interval", converter = IntegerConverter.class)     private Integer interval    = 3;
    @OptionValue(name = "burst", converter = IntegerConverter.class)        private Integer burst       = 8;
    @OptionValue(name = "leak", converter = IntegerConverter.class)         private Integer leak        = 2;

    public ChronyRateLimit(Integer interval, Integer burst, Integer leak) {
        this.interval = interval;
        this.burst = burst;
        this.leak = leak;
    }

    public ChronyRateLimit() {
    }

    public Integer getInterval() {
        return interval;
    }

    public Integer getBurst() {
        return burst;
    }

    public Integer getLeak() {
        return leak;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public void setBurst(Integer burst) {
        this.burst = burst;
    }

    public void setLeak(Integer leak) {
        this.leak = leak;
    }
}
