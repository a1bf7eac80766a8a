package com.fensabex.filesharing.base.parsing.keyvalue.generator.set;

import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;
import com.fensabex.filesharing.base.parsing.keyvalue.generator.AbstractConfigGeneratorBase;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.lang.Nullable;

/**
 * Renders several sections, each followed by an extra line separator so sections are parted by a
 * blank line.
 */
public abstract class AbstractConfigGeneratorSet<T extends Parseable> extends AbstractConfigGeneratorBase<T>{

    /**
     * Generates a complete config based on annotations of a part of config object classes
     *
     * @param obj parts of config objects
     * @return complete config as a String
     */
    public String generateConfig(Set<T> obj) {
        StringBuilder stringBuilder = new StringBuilder();
        // Set iteration order depends on the set implementation; a comparator gives a fixed
        // section order.
        if(getComparator() != null) {
            List<T> collect = obj.stream()
                    .sorted(getComparator())
                    .collect(Collectors.toList());
            collect.forEach(t -> {
                stringBuilder.append(generateSectionConfig(t));
                stringBuilder.append(System.lineSeparator());
            });
        } else {
            for(T section : obj) {
                stringBuilder.append(generateSectionConfig(section));
                stringBuilder.append(System.lineSeparator());
            }
        }


        return stringBuilder.toString();
    }

    /**
     * If comparator is overridden, config sections will be sorted using returned comparator
     * @return
     */
    protected @Nullable
    Comparator<T> getComparator(){ return null; }


}
