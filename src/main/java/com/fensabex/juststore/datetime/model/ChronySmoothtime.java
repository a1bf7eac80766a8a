/*
 * Holds two positional arguments for a smoothing directive: an Integer at index 0 and a Double at
 * index 1, each read through its own converter. Neither has a default, so a default-constructed
 * instance holds two nulls until the setters run.
 */
package com.fensabex.juststore.datetime.model;

import com.fensabex.filesharing.base.serialization.annotations.directive.ArgumentValue;
import com.fensabex.filesharing.base.standardconverters.DoubleConverter;
import com.fensabex.filesharing.base.standardconverters.IntegerConverter;

public class ChronySmoothtime {

    @ArgumentValue(converter = IntegerConverter.class, position = 0)    private Integer max_freq;
    @ArgumentValue(converter = DoubleConverter.class, position = 1)     private Double  max_wander;

    public ChronySmoothtime(Integer max_freq, Double max_wander) {
        this.max_freq = max_freq;
        this.max_wander = max_wander;
    }

    public ChronySmoothtime() {
    }

    public Integer getMax_freq() {
        return max_freq;
    }

    public Double getMax_wander() {
        return max_wander;
    }

    public void setMax_freq(Integer max_freq) {
        this.max_freq = max_freq;
    }

    public void setMax_wander(Double max_wander) {
        this.max_wander = max_wander;
    }
}
