/*
 * Pairs two Integer positional arguments, min at index 0 and max at index 1, both null until set.
 * Nothing here requires min to be at most max.
 */
package com.fensabex.juststore.datetime.model;

import com.fensabex.filesharing.base.serialization.annotations.directive.ArgumentValue;
import com.fensabex.filesharing.base.standardconverters.IntegerConverter;

public class FallbackDrift {

    @ArgumentValue(converter = IntegerConverter.class, position = 0)
    private Integer min;

    @ArgumentValue(converter = IntegerConverter.class, position = 1)
    private Integer max;

    public FallbackDrift(Integer min, Integer max) {
        this.min = min;
        this.max = max;
    }

    public FallbackDrift() {
    }

    public Integer getMin() {
        return min;
    }

    public Integer getMax() {
        return max;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public void setMax(Integer max) {
        this.max = max;
    }
}
