/*
 * Mutable settings holder whose getters, setters, equals and hashCode come from Lombok; it is
 * filled either all at once through the full constructor or field by field after the empty one.
 */
package com.fensabex.juststoredomain.model.Iconik;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class IconikSettings {
    private String appID;
    private String storageID;
    private String authToken;
    /**
     * Boxed types let each setting stay null until set, because the empty constructor assigns
     * nothing.
     */
    private Long sleepTime;
    private Integer maxTranscodingJobs;
    private Integer fileUploadParallelNum;
    private Integer fileDownloadParallelNum;
    public IconikSettings(final String appID, final String storageID, final String authToken, final Long sleepTime, final Integer maxTranscodingJobs, final Integer fileUploadParallelNum, final Integer fileDownloadParallelNum) {
        this.appID = appID;
        this.storageID = storageID;
        this.authToken = authToken;
        this.sleepTime = sleepTime;
        this.maxTranscodingJobs = maxTranscodingJobs;
        this.fileUploadParallelNum = fileUploadParallelNum;
        this.fileDownloadParallelNum = fileDownloadParallelNum;
    }

    public IconikSettings() {
    }
}
