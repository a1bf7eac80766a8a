/*
 * Holds one scheduled job as a plain mutable record: a file name, a cron expression, the script
 * text and a list of log lines. These are set either all at once through the four-argument
 * constructor or one by one through setters after the empty constructor.
 */
package com.fensabex.juststoredomain.model.cron;

import java.util.List;

public class CronJob {
    private String fileName;
    private String cronExpression;
    private String script;
    /**
     * Nothing here limits this list to 100 entries; it keeps whatever list the caller passes, and
     * the getter returns that same list object.
     */
    private List<String> last100LogEntries;


    public CronJob(final String fileName, final String cronExpression, final String script, final List<String> last100LogEntries) {
        this.fileName = fileName;
        this.cronExpression = cronExpression;
        this.script = script;
        this.last100LogEntries = last100LogEntries;
    }

    public CronJob() {
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getCronExpression() {
        return this.cronExpression;
    }

    public String getScript() {
        return this.script;
    }

    public List<String> getLast100LogEntries() {
        return this.last100LogEntries;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public void setCronExpression(final String cronExpression) {
        this.cronExpression = cronExpression;
    }

    public void setScript(final String script) {
        this.script = script;
    }

    public void setLast100LogEntries(final List<String> last100LogEntries) {
        this.last100LogEntries = last100LogEntries;
    }
}
