/*
 * Binds the file-backed single-object repository base to License. It supplies the class to
 * deserialize, the logger name, a fixed file path and a blank instance. LicenseServiceImpl reads
 * the stored key through get and writes a new one through save.
 */
package com.fensabex.juststore.security.repository;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fensabex.juststore.security.model.License;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.FileRepositorySingularBase;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.stereotype.Component;

/**
 * License storage
 */
@Component
public class LicenseRespository extends FileRepositorySingularBase<License> {

    private static final String LICENSE_STORE_FILE =
        "/usr/local/juststore/security/license.txt";

    @Override
    protected void customConfigureMapper(ObjectMapper mapper) {}

    @Override
    protected Class<License> getClassType() {
        return License.class;
    }


    @Override
    protected String getLoggerName() {

        return LicenseRespository.class.getName();
    }

    /**
     * Supplies a fresh License whose key is set to an empty string rather than left null.
     */
    @Override
    protected License newInstanceForCopy() {
        License license = new License();
        license.setLicenseKey("");
        return license;
    }

    /**
     * @return the license file location
     */
    public Path getFileLocation() {
        return Paths.get(LICENSE_STORE_FILE);
    }

}
