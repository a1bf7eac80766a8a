/*
 * Supplies the sort order the shared set-based generator uses when it writes AFPSection objects
 * back to the config file.
 */
package com.fensabex.afp.components;

import com.fensabex.afp.model.AFPSection;
import com.fensabex.filesharing.base.parsing.keyvalue.generator.set.AbstractConfigGeneratorSet;

import java.util.Comparator;

import org.springframework.stereotype.Component;

@Component
public class AFPGenerator extends AbstractConfigGeneratorSet<AFPSection> {


    // global section first, then volume sections by name, ignoring case
    @Override
    protected Comparator<AFPSection> getComparator() {
        return (section, other) -> {
            if (section.isGlobal()) {
                return -1;
            }
            if (other.isGlobal()) {
                return 1;
            }
            // Both names are lowercased with the default locale before comparing, so "Data" sorts
            // after "archive".
            return section.getSectionName().toLowerCase().compareTo(other.getSectionName().toLowerCase());
        };
    }
}
