/*
 * Builds CronJob records from CronInfo entries by parsing each command back into its script and
 * log paths, then reading the script text and the tail of the log from disk. The public list
 * method maps every entry through the private converter and drops the nulls it returns for
 * commands that do not split into four tokens or whose script file does not exist.
 */
package com.fensabex.juststore.cron.transformers;

import com.fensabex.juststore.cron.model.CronInfo;
import com.fensabex.juststoredomain.model.cron.CronJob;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;

public class CronInfoToCronJobTransformer {

    private static final int NUMBER_OF_LOG_ENTRIES = 100;

    private static CronJob toCronJob(CronInfo cronInfo) {

        // Split on whitespace not preceded by a backslash; expected form is "<script> >> <log> 2>&1"
        String[] cronParts = cronInfo.getCronCMD().split("(?<!\\\\)\\s+");
        // The toCmd form "/a.sh >> /l 2>&1" splits into exactly four tokens, so index 0 is the
        // script and index 2 is the log.
        if (cronParts.length != 4) {
            return null;
        }

        String script = "";
        Path scriptPath = Paths.get(cronParts[0]);
        Path logPath = Paths.get(cronParts[2]);
        List<String> logEntries = new ArrayList<>();
        if (scriptPath.toFile().exists()) {
            try {
                // On a read failure the trace is printed and the job is still returned with an
                // empty script.
                script = FileUtils.readFileToString(scriptPath.toFile(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (logPath.toFile().exists()) {
                try {
                    logEntries = FileUtils.readLines(logPath.toFile(), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    // Unlike a script read failure, this aborts the whole list conversion.
                    throw new RuntimeException(e);
                }
            }
            CronJob cronJob = new CronJob();
            cronJob.setFileName(scriptPath.getFileName().toString());
            cronJob.setCronExpression(cronInfo.getCronExpression());
            // Only the tail is kept: with 250 lines, indices 150 to 249 remain.
            if (logEntries.size() > NUMBER_OF_LOG_ENTRIES) {
                cronJob.setLast100LogEntries(logEntries.subList(logEntries.size() - NUMBER_OF_LOG_ENTRIES, logEntries.size()));
            } else {
                cronJob.setLast100LogEntries(logEntries);
            }
            cronJob.setScript(script);
            return cronJob;
        } else {
            return null;
        }
    }


    public static List<CronJob> toCronJob(List<CronInfo> cronInfo) {
        return cronInfo.stream().map(CronInfoToCronJobTransformer::toCronJob).filter(Objects::nonNull).collect(Collectors.toList());
    }
}
