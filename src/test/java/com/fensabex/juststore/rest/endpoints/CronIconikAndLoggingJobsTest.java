/*
 * Runs against the live system through the full application context. It adds, replaces and deletes
 * a cron job and checks the crontab after each step, writes the storage gateway settings and reads
 * them back from its ini file and from the endpoint, and exercises the logging endpoints. Those
 * are the identifier list, the last entries, the zipped full download over an async dispatch and a
 * live listener stream. The tests depend on the host's crontab, journal and files.
 */
package com.fensabex.juststore.rest.endpoints;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.ByteArrayInputStream;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class CronIconikAndLoggingJobsTest extends JobTestSupport {

    @Test
    void aCronJobIsAddedListedReplacedAndDeleted() throws Exception {
        ok(POST, "/cron/jobs", "[{\"fileName\":\"jsbackup\",\"cronExpression\":\"*/5 * * * *\",\"script\":\"echo backup\"}]");
        // The crontab line points at the job's script file, named after fileName, rather than
        // holding the script inline.
        assertThat(sh("crontab -l")).contains("*/5 * * * *", "/usr/local/juststore/cron/jsbackup");
        assertThat(ok(GET, "/cron/jobs", null)).contains("\"fileName\":\"jsbackup\"", "*/5 * * * *", "echo backup");
        // A schedule that is not a cron expression is refused with 400 before anything is written.
        call(POST, "/cron/jobs", "[{\"fileName\":\"jsbad\",\"cronExpression\":\"every minute\",\"script\":\"true\"}]")
                .andExpect(status().isBadRequest());

        // PUT with the same fileName replaces the schedule, so the old expression must be gone
        // from the crontab.
        ok(PUT, "/cron/jobs", "[{\"fileName\":\"jsbackup\",\"cronExpression\":\"@daily\",\"script\":\"echo nightly\"}]");
        assertThat(sh("crontab -l")).contains("@daily").doesNotContain("*/5 * * * *");
        assertThat(ok(GET, "/cron/jobs", null)).contains("echo nightly");
        // A rejected replacement must leave the previous @daily entry in place.
        call(PUT, "/cron/jobs", "[{\"fileName\":\"jsbackup\",\"cronExpression\":\"every night\",\"script\":\"true\"}]")
                .andExpect(status().isBadRequest());
        assertThat(sh("crontab -l")).contains("@daily", "jsbackup");

        // Deleting needs only the fileName.
        ok(DELETE, "/cron/jobs", "[{\"fileName\":\"jsbackup\"}]");
        assertThat(sh("crontab -l")).doesNotContain("jsbackup");
    }

    @Test
    void theIconikSettingsAreWrittenAndReadBack() throws Exception {
        ok(PUT, "/iconik/settings", "{\"appID\":\"app-1\",\"storageID\":\"storage-2\",\"authToken\":\"token-3\",\"sleepTime\":30,"
                + "\"maxTranscodingJobs\":4,\"fileUploadParallelNum\":5,\"fileDownloadParallelNum\":6}");
        // The fixed wait gives the settings write time to reach the file before it is read.
        Thread.sleep(4000);
        assertThat(file("/opt/cantemo/iconik_storage_gateway/config.ini")).contains("app-id", "app-1", "storage-2", "token-3");
        assertThat(ok(GET, "/iconik/settings", null)).contains("\"appID\":\"app-1\"", "\"storageID\":\"storage-2\"", "\"sleepTime\":30",
                "\"maxTranscodingJobs\":4", "\"fileDownloadParallelNum\":6");
    }

    @Test
    void logIdentifiersLastEntriesAndTheFullDownload() throws Exception {
        // Tags one journal entry through systemd-cat and appends a line to the gateway log file,
        // so both sources have known content.
        sh("systemd-cat -t juststore-test echo journal-entry-for-test; echo file-entry-for-test >> /var/log/iconik_storage_gateway.log");
        String identifiers = ok(GET, "/os-logging/available-identifiers", null);
        assertThat(identifiers).contains("system");
        // Gives the journal a moment to make the new entry readable.
        Thread.sleep(1000);
        assertThat(ok(GET, "/os-logging/last-logs/system/200", null)).contains("journal-entry-for-test");

        // The answer is prepared asynchronously, then streamed on another thread.
        MvcResult prepared = mvc.perform(MockMvcRequestBuilders.get("/os-logging/download-full-log")).andReturn();
        // Waits up to 30 s for the async handler's result before dispatching it.
        prepared.getAsyncResult(30000);
        MvcResult streamed = mvc.perform(MockMvcRequestBuilders.asyncDispatch(prepared)).andReturn();
        // Polls every 100 ms, at most 300 times (about 30 s), until the streaming thread has
        // written any bytes.
        for (int i = 0; i < 300 && streamed.getResponse().getContentAsByteArray().length == 0; i++) {
            Thread.sleep(100);
        }
        byte[] zip = streamed.getResponse().getContentAsByteArray();
        try (ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(zip))) {
            // A readable first entry shows the body is a zip with at least one file in it.
            assertThat(entries.getNextEntry()).isNotNull();
        }
    }

    @Test
    void theLiveStreamReceivesANewEntry() throws Exception {
        // The request stays open and its response fills as journal entries arrive.
        MvcResult stream = mvc.perform(MockMvcRequestBuilders.get("/os-logging/register-listener/system")).andReturn();
        sh("systemd-cat -t juststore-test echo live-entry-for-test");
        // Polls for up to about 10 s (100 × 100 ms) for the new entry to show up in the stream.
        for (int i = 0; i < 100 && !stream.getResponse().getContentAsString().contains("live-entry-for-test"); i++) {
            Thread.sleep(100);
        }
        assertThat(stream.getResponse().getContentAsString()).contains("live-entry-for-test");
    }
}
