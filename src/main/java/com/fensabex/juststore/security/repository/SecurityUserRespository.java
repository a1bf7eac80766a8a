/*
 * Binds the file-backed collection repository base to SecurityUser. It supplies the Jackson type
 * reference for a list of users, the logger name, a fixed users file path and fresh instances.
 * SecurityServiceImpl reads users through list and changes them through save and remove.
 */
package com.fensabex.juststore.security.repository;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fensabex.juststore.security.model.SecurityUser;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.FileRepositoryBase;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Get and store security users
 */
@Component
public class SecurityUserRespository extends FileRepositoryBase<SecurityUser> {

    private static final String SEC_USR_FILE = "/usr/local/juststore/security/users.txt";

    @Override
    protected void customConfigureMapper(ObjectMapper mapper) {}

    @Override
    protected TypeReference getCollectionType() {
        // The anonymous subclass keeps the generic List<SecurityUser> type visible to Jackson at
        // runtime, which a plain class literal cannot do.
        return new TypeReference<List<SecurityUser>>() {};
    }

    @Override
    protected String getLoggerName() {
        return SecurityUserRespository.class.getName();
    }

    @Override
    protected SecurityUser newInstanceForCopy() {
        return new SecurityUser();
    }


    /**
     * @return the users file location
     */
    public Path getFileLocation() {
        return Paths.get(SEC_USR_FILE);
    }

}
