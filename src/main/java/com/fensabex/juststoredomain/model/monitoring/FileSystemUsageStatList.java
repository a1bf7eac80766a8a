/*
 * Wraps a list of FilesystemUsageStat entries in one object. The setter and the constructor keep
 * the caller's list object itself, and the no-arg constructor leaves it null.
 */
package com.fensabex.juststoredomain.model.monitoring;

import java.util.List;

public class FileSystemUsageStatList {
    private List<FilesystemUsageStat> filesystemUsageStats;

    public List<FilesystemUsageStat> getFilesystemUsageStats() {
        return this.filesystemUsageStats;
    }

    public void setFilesystemUsageStats(final List<FilesystemUsageStat> filesystemUsageStats) {
        this.filesystemUsageStats = filesystemUsageStats;
    }

    public FileSystemUsageStatList(final List<FilesystemUsageStat> filesystemUsageStats) {
        this.filesystemUsageStats = filesystemUsageStats;
    }

    public FileSystemUsageStatList() {
    }
}
