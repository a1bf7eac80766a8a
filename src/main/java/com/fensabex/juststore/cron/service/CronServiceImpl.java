/*
 * Implements CronService by keeping a script file and a log file per job in a fixed folder, plus a
 * crontab line whose command is built from those two paths. Adding validates the job, checks its
 * name against the jobs read back from the crontab, writes the script and an empty log, then
 * appends the line. Deleting rebuilds the same command from the name, removes the line, then
 * removes both files. The crontab, not the folder, is the source for listing and for duplicate
 * checks. Every crontab call uses cronUser, which is null for the process's own account.
 */
package com.fensabex.juststore.cron.service;

import com.fensabex.juststore.cron.component.CronCtrl;
import com.fensabex.juststore.cron.model.CronInfo;
import com.fensabex.juststore.cron.transformers.CronCommandTransformer;
import com.fensabex.juststore.cron.transformers.CronInfoToCronJobTransformer;
import com.fensabex.juststoredomain.components.interfaces.cron.CronService;
import com.fensabex.juststoredomain.model.cron.CronJob;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.support.CronSequenceGenerator;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/** CronTab Job capability. Allows to register cron jobs on this server. */
@Service
public class CronServiceImpl implements CronService {

  /**
   * Suffix of each job's log file: job 'backup' logs to 'backup.log' in CRON_FOLDER.
   */
  public static final String LOG_NAME = ".log";
  @Autowired private CronCtrl cronCtrl;

  private static Path CRON_FOLDER = Paths.get("/usr/local/juststore/cron");

  /**
   * Defaults to empty when the property is absent.
   */
  @Value("${cronUser:}")
  private String cronUser;

  /**
   * Matched exactly and case-sensitively; these skip the CronSequenceGenerator check in
   * marshalCronExpression.
   */
  public static final String[] allowed_cron_expressions = {
    "@reboot", "@yearly", "@annually", "@monthly", "@weekly", "@daily", "@midnight", "@hourly"
  };

  /**
   * Runs once after injection; a folder that cannot be created stops the bean from starting.
   */
  @PostConstruct
  private void init() {

    if (!CRON_FOLDER.toFile().isDirectory()) {

      boolean mkdirs = CRON_FOLDER.toFile().mkdirs();
      if (!mkdirs) {
        throw new RuntimeException(
            "Could not create Cron task folder at: "
                + CRON_FOLDER
                + ", maybe missing permissions to path?");
      }
    }

    // convert empty to null, so it will be interpreted as 'current user'
    if (cronUser.isEmpty()) {
      cronUser = null;
    }
  }

  @Override
  public void addJobs(List<CronJob> jobs) {

    // Each job is validated, checked and registered before the next. An exception stops the loop,
    // leaving the earlier jobs of the list registered.
    jobs.forEach(job -> {
      marshalJob(job);
      assertJobNameDoesntExist(job);
      addJob(job);
    });


  }

  private void addJob(CronJob job) {

    Path scriptFilePath = createScriptFile(job.getScript(), job.getFileName());
    Path logFilePath = createLogFile(job.getFileName());

    // deleteJobs rebuilds this command from the name alone and removes lines by it. The folder,
    // the log suffix and the transformer must therefore give the same string at add and at delete
    // time.
    String cmd = CronCommandTransformer.toCmd(scriptFilePath, logFilePath);
    cronCtrl.addCronTask(job.getCronExpression(), cmd, cronUser);

  }

  private Path createLogFile(String fileName) {

    String logFileName = fileName + LOG_NAME;
    Path pathToLog = CRON_FOLDER.resolve(logFileName);

    // An existing log is deleted first, so a job added again starts with an empty log;
    // createNewFile returning false also throws.
    deleteLogFile(pathToLog);

    boolean newFile = false;
    try {
      newFile = pathToLog.toFile().createNewFile();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }

    if (!newFile) {
      throw new RuntimeException("Could not create log file: " + pathToLog);
    }

    return pathToLog;
  }

  private void deleteLogFile(Path pathToLog) {
    if (pathToLog.toFile().exists()) {
      boolean delete = pathToLog.toFile().delete();
      if (!delete) {
        throw new RuntimeException("Could not delete existing log file: " + pathToLog);
      }
    }
  }

  private Path createScriptFile(String script, String fileName) {

    Path pathToScript = CRON_FOLDER.resolve(fileName);

    try {

      // An existing file of the same name, such as one left without a crontab line, is replaced.
      deleteScriptFile(pathToScript);

      boolean newFile = pathToScript.toFile().createNewFile();

      if (!newFile) {
        throw new RuntimeException("Could not create script file: " + pathToScript);
      }

      FileUtils.writeStringToFile(pathToScript.toFile(), script, StandardCharsets.UTF_8);
      // setExecutable(true) sets only the owner's execute permission.
      boolean executable = pathToScript.toFile().setExecutable(true);
      if (!executable) {
        throw new RuntimeException("Could not make script file executable: " + pathToScript);
      }

    } catch (IOException e) {
      throw new RuntimeException(e);
    }

    return pathToScript;
  }

  private void deleteScriptFile(Path pathToScript) {
    if (pathToScript.toFile().exists()) {
      boolean delete = pathToScript.toFile().delete();
      if (!delete) {
        throw new RuntimeException("Could not delete existing script file: " + pathToScript);
      }
    }
  }

  private void marshalJob(CronJob job) {

    // Spring's Assert throws IllegalArgumentException, so all validation failures here surface as
    // that type.
    Assert.notNull(job, "Job cannot be null");
    Assert.notNull(job.getFileName(), "Job name cannot be null");
    Assert.hasLength(job.getFileName(), "Job name cannot be empty");
    Assert.notNull(job.getScript(), "Job script cannot be null");
    Assert.hasLength(job.getScript(), "Job script cannot be empty");

    Assert.doesNotContain(" ", job.getFileName(), "Name cannot have a space");

    // For example, 'run.sh' resolves to CRON_FOLDER/run.sh and passes. '../run.sh' normalizes to
    // /usr/local/juststore/run.sh, and 'sub/run.sh' has parent CRON_FOLDER/sub, so both fail.
    Path resolvedScriptPath = CRON_FOLDER.resolve(job.getFileName()).normalize();
    Assert.isTrue(
        CRON_FOLDER.equals(resolvedScriptPath.getParent()),
        "Name must be a plain file name inside the cron folder");

    marshalCronExpression(job.getCronExpression());
  }

  private void marshalCronExpression(String cronExpression) {

    Assert.notNull(cronExpression, "Cron Expression cannot be null");
    Assert.hasLength(cronExpression, "Cron Expression cannot be empty");

    // Check matching expression:
    for (String allowed_cron_expression : allowed_cron_expressions) {
      if (cronExpression.equals(allowed_cron_expression)) {
        return;
      }
    }

    // prepend a seconds field, since the validator expects six fields
    String cronExpressionToValidate = "* " + cronExpression;
    boolean validExpression = CronSequenceGenerator.isValidExpression(cronExpressionToValidate);

    if (!validExpression) {

      throw new IllegalArgumentException("Job cron expression: '"
              + cronExpression + "', is not valid.");
    }
  }

  private void assertJobNameDoesntExist(CronJob job) {

    // Names come from the parsed crontab lines, so a script file with no crontab line does not
    // block the add.
    boolean match =
        getJobs().stream().anyMatch((existingJob -> existingJob.getFileName().equals(job.getFileName())));

    if (match) {
      throw new IllegalArgumentException("Job with name: "
              + job.getFileName() + ", already exists...");
    }

  }

  @Override
  public List<CronJob> getJobs() {

    List<String> cronEntries = cronCtrl.listCronEntries(cronUser);

    List<CronInfo> cronInfos =
        cronEntries.stream().map(CronCommandTransformer::toCronModel).collect(Collectors.toList());

    return CronInfoToCronJobTransformer.toCronJob(cronInfos);
  }

  @Override
  public void updateJobs(List<CronJob> jobs) {

    // All jobs are validated before anything is deleted, so one invalid job leaves the crontab
    // unchanged. After the deletion the name check in addJobs passes.
    jobs.forEach(this::marshalJob);
    deleteJobs(jobs.stream().map(CronJob::getFileName).collect(Collectors.toList()));
    addJobs(jobs);
  }

  @Override
  public void deleteJobs(List<String> jobNames) {

    List<CronJob> jobsToDelete;

    // only registered jobs are removed, unknown names are ignored
    jobsToDelete =
        getJobs().stream()
            .filter((job) -> jobNames.contains(job.getFileName()))
            .collect(Collectors.toList());

    jobsToDelete.forEach((job) -> {

      Path scriptPath = CRON_FOLDER.resolve(job.getFileName());
      Path logPath = CRON_FOLDER.resolve(job.getFileName() + LOG_NAME);

      String cmd = CronCommandTransformer.toCmd(scriptPath, logPath);

      cronCtrl.removeCronTask(cmd, cronUser);

      deleteScriptFile(scriptPath);
      deleteLogFile(logPath);
    });
  }
}
