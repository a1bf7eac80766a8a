package com.fensabex.filesharing.base.parsing.keyvalue.generator.single;

import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;
import com.fensabex.filesharing.base.parsing.keyvalue.generator.AbstractConfigGeneratorBase;

/**
 * Renders one section; the trailing line separator matches the set generator, so both end their
 * output the same way.
 */
public abstract class AbstractConfigGeneratorSingle<T extends Parseable> extends AbstractConfigGeneratorBase<T>{

    /**
     * Generates a config based on annotations of a part of a config object class
     *
     * @param obj parts of a config object
     * @return complete config as a String
     */
    public String generateConfig(T obj) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(generateSectionConfig(obj));
        stringBuilder.append(System.lineSeparator());

        return stringBuilder.toString();
    }

}
