/*
 * Covers quota settings, system services, tuning profiles and the power commands. The quota limits
 * test swaps the monitoring service inside the real directory service for a Mockito spy that
 * reports an XFS file system with project quota. It puts the real service back in a finally block,
 * because the Spring context and its beans stay in use for later tests. The service and tuning
 * tests end by setting smb and the active profile to fixed values.
 */
package com.fensabex.juststore.rest.endpoints;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.spy;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fensabex.directoryservice.service.DirectoryServiceImpl;
import com.fensabex.juststoredomain.components.interfaces.monitoring.MonitoringService;
import com.fensabex.juststoredomain.model.monitoring.FileSystemStat;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

class SystemJobsTest extends JobTestSupport {

    /**
     * The injected bean may be a Spring proxy, so the quota test unwraps it before touching its
     * fields.
     */
    @Autowired
    private DirectoryServiceImpl directoryService;

    @Test
    void quotaStateEnforcementAndGraceTimers() throws Exception {
        ok(PUT, "/directory/quota/enforcing", "{\"enforce\":false}");
        // Grace times are in seconds: 3600 is one hour and 86400 one day. 90061 is 86400 + 3600 +
        // 60 + 1, a day, an hour, a minute and a second, so every unit has to survive the round
        // trip unchanged.
        ok(PUT, "/directory/quota/timer", "{\"blocksGraceTime\":3600,\"inodesGraceTime\":86400,\"realtimeBlocksGraceTime\":90061}");
        assertThat(ok(GET, "/directory/quota", null)).contains("\"enforcement\":false", "\"blocksGraceTime\":3600",
                "\"inodesGraceTime\":86400", "\"realtimeBlocksGraceTime\":90061");
        ok(PUT, "/directory/quota/enforcing", "{\"enforce\":true}");
        assertThat(ok(GET, "/directory/quota", null)).contains("\"enforcement\":true");
        // A negative grace time is rejected.
        call(PUT, "/directory/quota/timer", "{\"blocksGraceTime\":-1}").andExpect(status().isBadRequest());
    }

    /** No machine here has an XFS file system with prjquota, so the monitoring service reports one. */
    @Test
    void quotaLimitsOnAnXfsProjectQuotaFileSystem() throws Exception {
        ok(POST, "/sharepoints/smb", "{\"name\":\"jsquota\",\"location\":\"/srv/juststore\"}");
        // The share holds its volume icon and 64 KiB of data.
        Files.write(Paths.get("/srv/juststore/jsquota/data"), new byte[64 * 1024]);
        // Before the spy is in place the machine's own file systems are reported, so the new share
        // shows no quota support.
        assertThat(ok(GET, "/directory/quota/sharepoints", null)).contains("\"sharepointName\":\"jsquota\"", "\"quotaSupport\":false");

        FileSystemStat xfs = new FileSystemStat();
        xfs.setDirName("/srv/juststore");
        xfs.setSysTypeName("xfs");
        xfs.setOptions(List.of("rw", "prjquota"));
        // The field has to be read and replaced on the unwrapped object, because that is the
        // object whose methods run behind the proxy.
        DirectoryServiceImpl target = AopTestUtils.getTargetObject(directoryService);
        MonitoringService real = (MonitoringService) ReflectionTestUtils.getField(target, "monitoringService");
        MonitoringService withXfs = spy(real);
        // doReturn...when stubs the spy without calling the real getFileSystems, so only the
        // /srv/juststore entry is reported.
        doReturn(List.of(xfs)).when(withXfs).getFileSystems();
        ReflectionTestUtils.setField(target, "monitoringService", withXfs);
        try {
            // Block limits are in KB and inode limits are counts; the realtime limits are set to
            // zero.
            ok(PUT, "/directory/quota/limits", "{\"sharepointName\":\"jsquota\",\"limits\":{\"blockSoftKB\":1000,\"blockHardKB\":2000,"
                    + "\"inodeSoft\":10,\"inodeHard\":20,\"realTimeBlockSoftKB\":0,\"realTimeBlockHardKB\":0}}");
            // /etc/projects maps a project id to a path and /etc/projid maps a name to an id,
            // hence ":/srv/juststore/jsquota" and "jsquota:".
            assertThat(file("/etc/projects")).contains(":/srv/juststore/jsquota");
            assertThat(file("/etc/projid")).contains("jsquota:");
            // The blockUsedKB pattern needs at least two digits with a nonzero first one, so 10 KB
            // or more, which the 64 KiB file meets. The trailing comma anchors the match at the
            // end of the number.
            assertThat(ok(GET, "/directory/quota/sharepoints", null)).contains("\"quotaSupport\":true", "\"quotaEnabled\":true",
                    "\"blockSoftKB\":1000", "\"blockHardKB\":2000", "\"inodeUsed\":3")
                    .containsPattern("\"blockUsedKB\":[1-9][0-9]+,");
            // A soft limit of 3000 above a hard limit of 2000 is refused.
            call(PUT, "/directory/quota/limits", "{\"sharepointName\":\"jsquota\",\"limits\":{\"blockSoftKB\":3000,\"blockHardKB\":2000}}")
                    .andExpect(status().isBadRequest());

            ok(DELETE, "/directory/quota/limits", "{\"sharepointName\":\"jsquota\"}");
            assertThat(file("/etc/projid")).doesNotContain("jsquota");
            assertThat(ok(GET, "/directory/quota/sharepoints", null)).contains("\"quotaEnabled\":false");
        } finally {
            ReflectionTestUtils.setField(target, "monitoringService", real);
        }
        // The share is removed outside the finally block, so it stays if any quota step fails.
        ok(DELETE, "/sharepoints/smb/jsquota", null);
    }

    @Test
    void servicesAreListedStoppedStartedAndSwitchedToAutostart() throws Exception {
        // Both smb and nfs-server must be among the listed services.
        assertThat(ok(GET, "/service", null)).contains("\"serviceName\":\"smb\"", "\"serviceName\":\"nfs-server\"");
        ok(PUT, "/service/running", "{\"name\":\"smb\",\"running\":true}");
        assertThat(sh("systemctl is-active smb")).startsWith("active");
        ok(PUT, "/service/running", "{\"name\":\"smb\",\"running\":false}");
        assertThat(sh("systemctl is-active smb")).startsWith("inactive");
        ok(PUT, "/service/autostart", "{\"name\":\"smb\",\"autostart\":true}");
        // [^}]* cannot cross a closing brace, so autostart true must sit in the same JSON object
        // as smb's name.
        assertThat(ok(GET, "/service", null)).containsPattern("\"serviceName\":\"smb\"[^}]*\"autostart\":true");
        // Leaves smb with autostart off and running.
        ok(PUT, "/service/autostart", "{\"name\":\"smb\",\"autostart\":false}");
        ok(PUT, "/service/running", "{\"name\":\"smb\",\"running\":true}");
    }

    @Test
    void tuningProfilesAreListedAndOneIsSet() throws Exception {
        // The test leaves tuned running and "balanced" as the active profile.
        ok(PUT, "/service/running", "{\"name\":\"tuned\",\"running\":true}");
        assertThat(ok(GET, "/tuning", null)).contains("throughput-performance", "powersave");
        ok(PUT, "/tuning", "{\"tuningProfile\":{\"name\":\"powersave\"}}");
        assertThat(ok(GET, "/tuning/active", null)).contains("\"name\":\"powersave\"");
        // A profile name that does not exist gets 400.
        call(PUT, "/tuning", "{\"tuningProfile\":{\"name\":\"no-such-profile\"}}").andExpect(status().isBadRequest());
        ok(PUT, "/tuning", "{\"tuningProfile\":{\"name\":\"balanced\"}}");
    }

    @Test
    void restartAndShutdownReachTheirCommands() throws Exception {
        // The requests file sits in the directory named by JUSTSTORE_STUB_STATE, or in
        // /var/lib/juststore-stubs when that variable is unset.
        String requests = System.getenv().getOrDefault("JUSTSTORE_STUB_STATE", "/var/lib/juststore-stubs") + "/power-requests";
        // The stand-ins only append, so this run's requests are what follows the earlier ones.
        int earlier = Files.exists(Paths.get(requests)) ? file(requests).length() : 0;
        // earlier is the file's length before these two calls, so substring(earlier) keeps only
        // what they added. For example, a 40 character file means the check starts at index 40.
        ok(PUT, "/os/restart", null);
        ok(PUT, "/os/shutdown", null);
        assertThat(file(requests).substring(earlier)).contains("reboot", "shutdown");
    }
}
