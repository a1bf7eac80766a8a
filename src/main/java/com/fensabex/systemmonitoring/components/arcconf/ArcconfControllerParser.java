/*
 * A Spring component that sets up the shared key-value parser for the RAID tool's controller
 * listing. It declares no comment markers and a colon as the separator, and leaves the reading and
 * the filling of the RaidController to the base class, which is built from the application
 * context.
 */
package com.fensabex.systemmonitoring.components.arcconf;

import com.fensabex.filesharing.base.parsing.keyvalue.parser.single.KeyValueSingularConfigParser;
import com.fensabex.systemmonitoring.model.raid.RaidController;

import java.util.Collections;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Reads the controller section of arcconf's "getconfig" output into a RaidController.
 */
@Component
public class ArcconfControllerParser extends KeyValueSingularConfigParser<RaidController> {

    @Autowired
    public ArcconfControllerParser(final ApplicationContext appContext) {
        super(appContext);
    }

    @Override
    public Set<String> getCommentSignals() {
        // An empty set, so no line prefix marks a line as a comment.
        return Collections.emptySet();
    }

    /**
     * Lines read "Controller Status : Optimal".
     */
    @Override
    public String getSepparator() {
        return ":";
    }
}
