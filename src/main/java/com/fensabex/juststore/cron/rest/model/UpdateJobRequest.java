/*
 * Request body item for replacing a cron job, with the same three properties as the add request:
 * file name, cron expression and script. The service deletes the job of that name and registers it
 * again from these values, so the values fully replace the old job.
 */
package com.fensabex.juststore.cron.rest.model;

public class UpdateJobRequest {

    private String fileName;
    private String cronExpression;
    private String script;

    public UpdateJobRequest(final String fileName, final String cronExpression, final String script) {
        this.fileName = fileName;
        this.cronExpression = cronExpression;
        this.script = script;
    }

    public UpdateJobRequest() {
    }

    public String getFileName() {
        return fileName;
    }

    public String getCronExpression() {
        return cronExpression;
    }

    public String getScript() {
        return script;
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
}
