/*
 * Contract for adding, reading, updating and deleting cron jobs in batches; deletion takes job
 * names, not CronJob objects.
 */
package com.fensabex.juststoredomain.components.interfaces.cron;

import com.fensabex.juststoredomain.model.cron.CronJob;

import java.util.List;

public interface CronService {

    public void addJobs(List<CronJob> jobs);

    public List<CronJob> getJobs();

    public void updateJobs(List<CronJob> jobs);

    public void deleteJobs(List<String> jobNames);

}
