/*
 * Binds the shared single-object file repository to AlertConfig. It supplies the stored class, a
 * fresh instance for copies, a logger name and a fixed file path, and adds nothing to the JSON
 * mapper setup.
 */
package com.fensabex.notification.repository;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.FileRepositorySingularBase;
import com.fensabex.notification.model.AlertConfig;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.stereotype.Repository;

@Repository
public class AlertConfigRepository extends FileRepositorySingularBase<AlertConfig> {

    protected void customConfigureMapper(ObjectMapper mapper) {

    }

    protected Class<AlertConfig> getClassType() {
        return AlertConfig.class;
    }

    protected String getLoggerName() {
        return "Alert Config Saver";
    }

    @Override
    protected AlertConfig newInstanceForCopy() {
        return new AlertConfig();
    }

    /**
     * The absolute path is fixed, so every instance of the application on one host reads and
     * writes the same alert file.
     */
    public Path getFileLocation() {
        return Paths.get("/usr/local/juststore/notification/alert.conf");
    }
}
