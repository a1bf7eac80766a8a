/*
 * Ties the fixed path /etc/chrony.conf to the ChronyConf model by passing the injected directive
 * parser and generator to the base handler. When the base class calls its writeConcluded hook, the
 * handler restarts the service named by ChronySystemService.SERVICE_FILE_NAME through the
 * ServiceManager. readGeneratedConfig turns the inherited cache back into config text.
 */
package com.fensabex.juststore.datetime.component;

import com.fensabex.filesharing.base.parsing.directives.DirectivesGenerator;
import com.fensabex.filesharing.base.parsing.directives.DirectivesParser;
import com.fensabex.filesharing.filehandling.AbstractDirectiveConfigHandler;
import com.fensabex.juststore.datetime.model.ChronyConf;
import com.fensabex.juststore.datetime.service.ChronySystemService;
import com.fensabex.juststoredomain.components.interfaces.service.ServiceManager;

import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ChronyConfigHandler extends AbstractDirectiveConfigHandler<ChronyConf> {

    private static final Logger log = LoggerFactory.getLogger(ChronyConfigHandler.class);

    @Autowired
    private ServiceManager serviceManager;

    /**
     * Spring can call this constructor through reflection even though it is private. The path and
     * model type are fixed here, so each instance handles one file only.
     */
    @Autowired
    private ChronyConfigHandler(
            DirectivesParser parser, DirectivesGenerator generator) {
        super(Paths.get("/etc/chrony.conf"), parser, generator, ChronyConf.class);
    }

    @Override
    protected void writeConcluded() {
        log.info("Restarting chronyd after config change");
        // A restart makes the running daemon pick up the written file.
        serviceManager.restart(ChronySystemService.SERVICE_FILE_NAME);
    }

    /**
     * Generates text from the cached model with the inherited generator and does not read the file
     * on disk.
     */
    public String readGeneratedConfig() {
        return configGenerator.generate(cache);
    }
}
