/*
 * Base for parsed sections; keeps key-value pairs no annotated field consumed, so the generator
 * can write them back.
 */
package com.fensabex.filesharing.base.parsing.keyvalue;

import java.util.HashMap;
import java.util.Map;

public abstract class Parseable {
    private Map<String, String> unrecognizedFields = new HashMap<>();

    public Map<String, String> getUnrecognizedFields() {
        return unrecognizedFields;
    }

    public void setUnrecognizedFields(Map<String, String> unrecognizedFields) {
        this.unrecognizedFields = unrecognizedFields;
    }
}
