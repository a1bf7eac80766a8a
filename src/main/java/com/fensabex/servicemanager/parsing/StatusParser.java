package com.fensabex.servicemanager.parsing;

import com.fensabex.filesharing.base.parsing.keyvalue.parser.single.KeyValueSingularConfigParser;
import com.fensabex.servicemanager.model.SystemServiceStatusInfo;

import java.util.Collections;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Parser that turns key-value output, one pair per line, into a single SystemServiceStatusInfo object.
 */
@Component
public class StatusParser extends KeyValueSingularConfigParser<SystemServiceStatusInfo> {

    /**
     * Spring calls this constructor with the application context, which is handed straight to the
     * base parser.
     */
    @Autowired
    public StatusParser(final ApplicationContext appContext) {
        super(appContext);
    }

    /**
     * No line of the output is treated as a comment, so the set of comment signals is empty.
     */
    public Set<String> getCommentSignals() {
        return Collections.<String>emptySet();
    }

    /**
     * Key and value on each line are separated by an equals sign (e.g. ThrottleCPU=no).
     */
    public String getSepparator() {
        // Every line is split on this string, so changing it changes how all keys and values are
        // read.
        return "=";
    }
}
