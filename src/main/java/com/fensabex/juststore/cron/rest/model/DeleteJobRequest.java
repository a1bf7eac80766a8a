/*
 * Carries one file name, with a no-argument constructor, a getter and a setter for binding.
 */
package com.fensabex.juststore.cron.rest.model;

public class DeleteJobRequest {

    private String fileName;

    public DeleteJobRequest() {
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }
}
