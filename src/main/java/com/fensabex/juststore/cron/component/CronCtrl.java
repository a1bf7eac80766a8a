/*
 * Manages a crontab by building command lines and running them through the shell task executor. It
 * can append a line, remove every line whose command matches, and list the current lines. Each
 * public method uses the "-u <user>" form when a user is given and the plain form otherwise, then
 * blocks on the executor's future. Adding and removing turn a non-zero exit code into a
 * RuntimeException. Removal matches lines with an anchored extended regex built by
 * cronLinePattern, so a line is dropped only when its whole command equals the given one.
 */
package com.fensabex.juststore.cron.component;

import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CronCtrl {

  /**
   * Executor for the SHELL execution type; executeTaskRequest returns a future, and every method
   * here waits on it with get().
   */
  @Autowired
  @ExecutorQualifier(type = ExecutionType.SHELL)
  private AbstractTaskExecutor taskExecutor;

  /**
   * Appends an entry to the crontab:
   *
   * <p>(crontab -l 2>/dev/null; echo "&lt;cron expression&gt; &lt;command&gt;") | crontab -
   */
  public void addCronTask(String cronExpression, String cronCmd, String user) {

    TaskRequest build;
    // A null user leaves out -u, so crontab acts on the table of the account the process runs as.
    if (user != null) {
      // The listing and the echo run in one group joined by ';', so the echo still runs when the
      // listing fails. The group's output, the old lines plus the new one, then replaces the table
      // through 'crontab -'.
      build =
          TaskRequest.builder("(")
              .addCommand("crontab")
              .addCommand("-u")
              .addCommand(user)
              .addCommand("-l")
              .addCommand("2>/dev/null;")
              .addCommand("echo")
              .addCommand("\"")
              .addCommand(cronExpression)
              .addCommand(cronCmd)
              .addCommand("\"")
              .addCommand(")")
              .addCommand("|")
              .addCommand("crontab")
              .addCommand("-u")
              .addCommand(user)
              .addCommand("-")
              .build();
    } else {
      build =
          TaskRequest.builder("(")
              .addCommand("crontab")
              .addCommand("-l")
              .addCommand("2>/dev/null;")
              .addCommand("echo")
              .addCommand("\"")
              .addCommand(cronExpression)
              .addCommand(cronCmd)
              .addCommand("\"")
              .addCommand(")")
              .addCommand("|")
              .addCommand("crontab")
              .addCommand("-")
              .build();
    }

    TaskResult taskResult = null;
    try {
      // Blocks until the command ends; interruption or an executor failure is rethrown wrapped in
      // a RuntimeException.
      taskResult = taskExecutor.executeTaskRequest(build).get();
      checkExitCodeAndThrow(taskResult);
    } catch (InterruptedException | ExecutionException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Removes matching entries from the crontab:
   *
   * <p>crontab -u &lt;user&gt; -l | grep -vE '&lt;entry pattern for command&gt;' | crontab -u &lt;user&gt; -
   */
  public void removeCronTask(String cronCmd, String user) {

    TaskRequest build;
    if (user != null) {
      // grep -v keeps only the lines that do not match, so every line with this command is removed
      // at once, duplicates included.
      build =
          TaskRequest.builder("crontab")
              .addCommand("-u")
              .addCommand(user)
              .addCommand("-l")
              .addCommand("|")
              .addCommand("grep")
              .addCommand("-vE")
              .addCommand(cronLinePattern(cronCmd))
              .addCommand("|")
              .addCommand("crontab")
              .addCommand("-u")
              .addCommand(user)
              .addCommand("-")
              .build();
    } else {
      build =
          TaskRequest.builder("crontab")
              .addCommand("-l")
              .addCommand("|")
              .addCommand("grep")
              .addCommand("-vE")
              .addCommand(cronLinePattern(cronCmd))
              .addCommand("|")
              .addCommand("crontab")
              .addCommand("-")
              .build();
    }

    TaskResult taskResult = null;
    try {
      taskResult = taskExecutor.executeTaskRequest(build).get();
      checkExitCodeAndThrow(taskResult);
    } catch (InterruptedException | ExecutionException e) {
      throw new RuntimeException(e);
    }
  }

  public List<String> listCronEntries(String user) {

    TaskRequest build;
    if (user != null) {
      build =
          TaskRequest.builder("crontab")
              .addCommand("-u")
              .addCommand(user)
              .addCommand("-l")
              .build();
    } else {
      build = TaskRequest.builder("crontab").addCommand("-l").build();
    }

    TaskResult taskResult = null;
    try {
      taskResult = taskExecutor.executeTaskRequest(build).get();
      if (taskResult.getExitCode() == 1) {
        // no cron entries:
        return Collections.emptyList();
      }
      return taskResult.getCommandLineOutput();
    } catch (InterruptedException | ExecutionException e) {
      throw new RuntimeException(e);
    }
  }

  private static String cronLinePattern(String cronCmd) {
    // Puts a backslash before each ERE metacharacter: 'run.sh' becomes 'run\.sh', so the dot
    // matches only a literal dot.
    String escaped = cronCmd.replaceAll("[.\\[\\]{}()\\\\*+?^$|]", "\\\\$0");
    return "'^[[:blank:]]*(@[a-z]+|([^[:blank:]]+[[:blank:]]+){4}[^[:blank:]]+)[[:blank:]]+"
        + escaped
        + "[[:blank:]]*$'";
  }

  private void checkExitCodeAndThrow(final TaskResult taskResult) {
    if (taskResult.getExitCode() != 0) {
      throw new RuntimeException(String.join("\n ", taskResult.getCommandLineOutput()));
    }
  }
}
