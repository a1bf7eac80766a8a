/*
 * Binds the shared set-based config handler to /etc/afp.conf, using AFPParser to read and
 * AFPGenerator to write, with AFPSection::new creating each parsed section; the post-write hook
 * does nothing.
 */
package com.fensabex.afp.components;

import com.fensabex.afp.model.AFPSection;
import com.fensabex.filesharing.filehandling.AbstractConfigHandlerSet;

import java.nio.file.Paths;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AFPConfigHandler extends AbstractConfigHandlerSet<AFPSection> {

    @Autowired
    private AFPConfigHandler(
            final AFPParser parser,
            final AFPGenerator configGenerator) {
        super(Paths.get("/etc/afp.conf"),
                parser,
                configGenerator,
                AFPSection::new);
    }

    @Override
    protected void writeConcluded() {

    }


}
