/*
 * Drives an NFS export through its life over the REST endpoints and checks /etc/exports after each
 * write, with a pause before every read. Global, hostname and address clients are added, one
 * invalid address is rejected, and the export is disabled, re-enabled, loses a client and is
 * deleted. A second test lists the storage locations and checks that the permission endpoint
 * resets a share directory to full access.
 */
package com.fensabex.juststore.rest.endpoints;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.jupiter.api.Test;

class NFSAndDirectoryJobsTest extends JobTestSupport {

    @Test
    void anNfsShareWithGlobalHostnameAndAddressAccess() throws Exception {
        ok(POST, "/sharepoints/nfs", "{\"name\":\"jsexport\",\"location\":\"/srv/juststore\"}");
        // The first global access is read-write; the expected "*(rw,sync,secure)" below shows it
        // is the one kept.
        ok(PUT, "/sharepoints/nfs/jsexport/setGlobalAccess", "{\"rw\":true,\"secure\":true}");
        // A second global access with other flags leaves the one global there is.
        ok(PUT, "/sharepoints/nfs/jsexport/setGlobalAccess", "{\"rw\":false,\"secure\":true}");
        // secure false must come out as "insecure" among the options of that client.
        ok(PUT, "/sharepoints/nfs/jsexport/addHostname", "{\"hostname\":\"render-02\",\"options\":{\"rw\":true,\"secure\":false}}");
        // With subnet 24, the client is written as the address, a slash and 24.
        ok(PUT, "/sharepoints/nfs/jsexport/addAddress", "{\"ip\":\"192.0.2.0\",\"subnet\":24,\"options\":{\"rw\":false,\"secure\":true}}");
        // A value that is not an IP address is refused with 400.
        call(PUT, "/sharepoints/nfs/jsexport/addAddress", "{\"ip\":\"not-an-ip\",\"subnet\":24,\"options\":{\"rw\":false}}")
                .andExpect(status().isBadRequest());

        // Every write is followed by a 4 s wait before /etc/exports is read.
        Thread.sleep(4000);
        String exports = file("/etc/exports");
        assertThat(exports).contains("#JustStore Sharepoint=jsexport", "/srv/juststore/jsexport ", "*(rw,sync,secure)",
                "render-02(rw,sync,insecure)", "192.0.2.0/24(ro,sync,secure)").doesNotContain("*(ro");
        // Read back from /etc/exports: the client stays a hostname that is not secure.
        assertThat(ok(GET, "/sharepoints/nfs", null)).contains("jsexport", "\"secure\":false,\"hostname\":\"render-02\"", "192.0.2.0");

        // Disabling drops the whole section from the file; enabling it again must bring back the
        // same clients.
        ok(PUT, "/sharepoints/nfs/jsexport/setEnabled", "{\"enabled\":false}");
        Thread.sleep(4000);
        assertThat(file("/etc/exports")).doesNotContain("jsexport");
        ok(PUT, "/sharepoints/nfs/jsexport/setEnabled", "{\"enabled\":true}");
        Thread.sleep(4000);
        assertThat(file("/etc/exports")).contains("render-02(rw,sync,insecure)", "192.0.2.0/24(ro,sync,secure)");
        // Only the named host goes; the address client stays.
        ok(PUT, "/sharepoints/nfs/jsexport/removeHostname", "{\"hostnameToRemove\":\"render-02\"}");
        Thread.sleep(4000);
        assertThat(file("/etc/exports")).contains("192.0.2.0/24").doesNotContain("render-02");

        // Deleting the export removes its section from /etc/exports.
        ok(DELETE, "/sharepoints/nfs/jsexport", null);
        Thread.sleep(4000);
        assertThat(file("/etc/exports")).doesNotContain("jsexport");
    }

    @Test
    void storageLocationsAndFixedPermissions() throws Exception {
        assertThat(ok(GET, "/directory/locations", null)).contains("\"path\":\"/srv/juststore\"");

        ok(POST, "/sharepoints/smb", "{\"name\":\"jsfix\",\"location\":\"/srv/juststore\"}");
        // Narrows the share directory to r-x for the owner, so the permission endpoint has
        // something to restore.
        Files.setPosixFilePermissions(Paths.get("/srv/juststore/jsfix"), PosixFilePermissions.fromString("r-x------"));
        ok(PUT, "/directory/permission", "{\"sharepointName\":\"jsfix\"}");
        // The endpoint sets the directory to full access for owner, group and others.
        assertThat(PosixFilePermissions.toString(Files.getPosixFilePermissions(Paths.get("/srv/juststore/jsfix"))))
                .isEqualTo("rwxrwxrwx");
        ok(DELETE, "/sharepoints/smb/jsfix", null);
    }
}
