/*
 * Checks a proposed sharepoint name before it is created or renamed: first the format (length and
 * forbidden characters), then whether the name is already used in the AFP, SMB and NFS sharepoint
 * lists. throwOnInvalidName is the only public entry point, and it runs the format check before
 * the lookups, so a malformed name never triggers the three list calls. Every failure is reported
 * as an exception, never as a return value.
 */
package com.fensabex.juststoredomain.components.application.implementations.sharepoint;

import com.fensabex.juststoredomain.components.interfaces.sharepoint.afp.AFPSharepointService;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.nfs.NFSSharepointService;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.smb.SMBSharepointService;

import io.vavr.collection.List;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class CreateSharepointNameGuard {


    private Logger logger = LoggerFactory.getLogger(CreateSharepointNameGuard.class);

    @Autowired
    private AFPSharepointService afp;

    @Autowired
    private SMBSharepointService smb;

    @Autowired
    private NFSSharepointService nfs;

    /**
     * Throws IllegalArgumentException on invalid characters or length,
     * RuntimeException if the name is already used by a sharepoint
     */
    public void throwOnInvalidName(String name){
        throwOnInvalidCharacters(name);
        throwOnNameExists(name);
    }

    private void throwOnInvalidCharacters(String name) {
        // Assert.isTrue throws IllegalArgumentException, and the limit is strict: a 31-character
        // name passes and a 32-character name fails.
        Assert.isTrue(name.length()<32, "Length of name must be less than 32 characters");
        Assert.isTrue(!name.contains(":"), "name cannot contain character ':'");
        Assert.isTrue(!name.contains("/"), "name cannot contain character '/'");
    }

    private void throwOnNameExists(String name) {
        // A name that is already taken raises a plain RuntimeException, so callers can tell it
        // apart from the IllegalArgumentException thrown by the format check.
        if(!validSharepointName(name)) throw new RuntimeException("Sharepoint name:"+name+" already exists.");
    }

    /**
     * Names are compared with Objects.equals, so matching is exact and case-sensitive. The method
     * returns false at the first protocol that already has the name, and the protocols after it
     * are not queried.
     */
    private boolean validSharepointName(final String name){

        // Check AFP
        if(List.ofAll(this.afp.list()).exists(sharepoint -> Objects.equals(sharepoint.getName(), name))){
            logger.error("sharepoint name {} exists in AFP", name);
            return false;
        }

        // Check SMB
        if(List.ofAll(this.smb.list()).exists(sharepoint -> Objects.equals(sharepoint.getName(), name))){
            logger.error("sharepoint name {} exists in SMB", name);
            return false;
        }

        // Check NFS
        if(List.ofAll(this.nfs.list()).exists(sharepoint -> Objects.equals(sharepoint.getName(), name))){
            logger.error("sharepoint name {} exists in NFS", name);
            return false;
        }

        return true;

    }
}
