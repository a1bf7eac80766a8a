/*
 * Holds one crontab line split into its command and its cron expression. CronServiceImpl gets one
 * of these per listed line from CronCommandTransformer and passes the list on for conversion to
 * CronJob objects.
 */
package com.fensabex.juststore.cron.model;

public class CronInfo {

  private String cronCMD;
  private String cronExpression;

  public CronInfo() {}

  public CronInfo(final String cronCMD, final String cronExpression) {
    this.cronCMD = cronCMD;
    this.cronExpression = cronExpression;
  }

  public String getCronCMD() {
    return cronCMD;
  }

  public String getCronExpression() {
    return cronExpression;
  }

  public void setCronCMD(final String cronCMD) {
    this.cronCMD = cronCMD;
  }

  public void setCronExpression(final String cronExpression) {
    this.cronExpression = cronExpression;
  }
}
