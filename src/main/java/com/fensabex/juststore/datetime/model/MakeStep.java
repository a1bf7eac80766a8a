/*
 * Holds two positional arguments: a Double threshold at index 0 and an Integer limit at index 1,
 * so only the first accepts fractional values. Both are null after the no-argument constructor,
 * and neither is range-checked.
 */
package com.fensabex.juststore.datetime.model;

import com.fensabex.filesharing.base.serialization.annotations.directive.ArgumentValue;
import com.fensabex.filesharing.base.standardconverters.DoubleConverter;
import com.fensabex.filesharing.base.standardconverters.IntegerConverter;

public class MakeStep {

    @ArgumentValue(converter = DoubleConverter.class, position = 0)         private Double threshold;
    @ArgumentValue(converter = IntegerConverter.class, position = 1)        private Integer limit;

    public MakeStep(Double threshold, Integer limit) {
        this.threshold = threshold;
        this.limit = limit;
    }

    public MakeStep() {
    }

    public Double getThreshold() {
        return threshold;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setThreshold(Double threshold) {
        this.threshold = threshold;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }
}
