/*
 * Binds the shared single-object file repository to EmailSettings. It supplies the stored class, a
 * fresh instance for copies, a logger name and a fixed file path, and adds nothing to the JSON
 * mapper setup.
 */
package com.fensabex.notification.repository;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.FileRepositorySingularBase;
import com.fensabex.notification.model.EmailSettings;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.stereotype.Repository;

@Repository
public class EmailSettingsRepository extends FileRepositorySingularBase<EmailSettings> {

    protected void customConfigureMapper(ObjectMapper mapper) {

    }

    protected Class<EmailSettings> getClassType() {
        return EmailSettings.class;
    }

    protected String getLoggerName() {
        return "Email Settings Saver";
    }

    @Override
    protected EmailSettings newInstanceForCopy() {
        return new EmailSettings();
    }

    /**
     * The absolute path is fixed, so the password and other SMTP settings all live in this one
     * file on the host.
     */
    public Path getFileLocation() {
        return Paths.get("/usr/local/juststore/email/email.conf");
    }
}
