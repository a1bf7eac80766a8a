/*
 * Holds three Integer positional arguments, offset, start and ignore, at indexes 0, 1 and 2.
 * Because all three share one type, the three-argument constructor accepts swapped values without
 * a compile error, so call sites must keep this order. A default-constructed instance holds three
 * nulls.
 */
package com.fensabex.juststore.datetime.model;

import com.fensabex.filesharing.base.serialization.annotations.directive.ArgumentValue;
import com.fensabex.filesharing.base.standardconverters.IntegerConverter;

public class MaxChange {

    @ArgumentValue(converter = IntegerConverter.class, position = 0)
    private Integer offset;

    @ArgumentValue(converter = IntegerConverter.class, position = 1)
    private Integer start;

    @ArgumentValue(converter = IntegerConverter.class, position = 2)
    private Integer ignore;

    public MaxChange(Integer offset, Integer start, Integer ignore) {
        this.offset = offset;
        this.start = start;
        this.ignore = ignore;
    }

    public MaxChange() {
    }

    public Integer getOffset() {
        return offset;
    }

    public Integer getStart() {
        return start;
    }

    public Integer getIgnore() {
        return ignore;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public void setIgnore(Integer ignore) {
        this.ignore = ignore;
    }
}
