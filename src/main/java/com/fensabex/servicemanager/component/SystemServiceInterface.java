/*
 * Runs systemctl and command invocations as TaskRequests on the SHELL-qualified executor and
 * blocks until each one finishes. Query methods read either the exit code, through execute, or the
 * printed lines, while the mutating methods discard the exit code. When waiting on the future
 * fails, execute logs the error and then throws NoSuchElementException, whereas the two output
 * readers wrap the failure in RuntimeException. Between calls it keeps no state beyond the
 * injected executor and credentials.
 */
package com.fensabex.servicemanager.component;

import com.fensabex.juststoredomain.components.interfaces.service.CliComponentChecker;
import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import io.vavr.control.Option;
import io.vavr.control.Try;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Issues systemctl calls through the shell task executor. Only start/stop, restart and
 * enable/disable pass the root user and password.
 */
@Component
public class SystemServiceInterface implements CliComponentChecker {

  private static final Logger log = LoggerFactory.getLogger(SystemServiceInterface.class);

  /**
   * The qualifier selects the shell implementation of AbstractTaskExecutor.
   */
  @Autowired
  @ExecutorQualifier(type = ExecutionType.SHELL)
  private AbstractTaskExecutor taskExecutor;

  /**
   * Both credentials default to empty when the properties are absent, so injection does not fail.
   */
  @Value("${rootUser:}")
  private String rootUser;
  @Value("${rootPassword:}")
  private String password;

  /**
   * Builds systemctl start or stop followed by the unit name; the returned exit code is dropped,
   * so a refused command is not reported to the caller.
   */
  public void setRunning(String name, boolean running) {
    final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl").runAsUser(rootUser).userPassword(password);
    if (running) {
      builder.addCommand("start");
    } else {
      builder.addCommand("stop");
    }
    builder.addCommand(name);
    execute(builder);
  }

  /**
   * Blocks on the future; when waiting fails, the error is logged and the empty Option makes get()
   * throw NoSuchElementException, so no exit code is made up.
   */
  private int execute(final TaskRequest.TaskRequestBuilder builder) {
    final CompletableFuture<TaskResult> future = taskExecutor.executeTaskRequest(builder.build());

    final Option<TaskResult> taskResults = Try.of(future::get)
        .onFailure(throwable -> log.error("error during execution", throwable)).toOption();
    return taskResults.get().getExitCode();
  }

  /**
   * Same pattern as setRunning, using enable or disable.
   */
  public void setAutostart(String name, boolean autostart) {
    final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl").runAsUser(rootUser).userPassword(password);
    if (autostart) {
      builder.addCommand("enable");
    } else {
      builder.addCommand("disable");
    }
    builder.addCommand(name);
    execute(builder);
  }

  public boolean checkAvailability(final String name) {
    // exit code 4 of systemctl status: unit does not exist
    if (statusExitCode(name) == 4) {
      return false;
    }
    // Every other exit code counts as available.
    return true;
  }

  /**
   * Builds command -v with the name and treats exit code 0 as the program being found.
   */
  @Override
  public boolean checkProgramExists(String name) {
    final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("command").addCommand("-v");
    builder.addCommand(name);
    int execute = execute(builder);
    return execute == 0;
  }

  /**
   * Runs without the root credentials; only the exit code is used.
   */
  private int statusExitCode(final String name) {
    final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl");
    builder.addCommand("status").addCommand(name);
    return execute(builder);
  }

  /**
   * --quiet suppresses the printed state, so only the exit code is read, and 0 means enabled.
   */
  public boolean getAutostart(final String name) {
    final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl").addCommand("is-enabled")
        .addCommand("--quiet");
    builder.addCommand(name);

    int execute = execute(builder);

    return execute == 0;
  }

  /**
   * Exit code 0 from is-active --quiet means the unit is active.
   */
  public boolean getRunning(final String name) {
    final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl").addCommand("is-active")
        .addCommand("--quiet");
    builder.addCommand(name);
    int execute = execute(builder);

    return execute == 0;
  }

  public List<String> getServiceStatusInfo(final String serviceName) {
    final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl");
    builder.addCommand("status");
    builder.addCommand(serviceName);
    // Asks for the export output format with one journal line; the lines go back unparsed for
    // StatusParser, and the exit code is not checked.
    builder.addCommand("-o export");
    builder.addCommand("-n 1");

    try {
      final TaskResult taskResult = taskExecutor.executeTaskRequest(builder.build()).get();
      return taskResult.getCommandLineOutput();
    } catch (InterruptedException | ExecutionException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Without --quiet, is-active prints the state name; the first non-empty line is returned, or an
   * empty string when there is none, and the exit code is ignored so inactive or failed units
   * still report their state.
   */
  public String getFailed(final String name) {
    final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl").addCommand("is-active");
    builder.addCommand(name);

    try {
      final TaskResult taskResult = taskExecutor.executeTaskRequest(builder.build()).get();
      return taskResult.getCommandLineOutput().stream().filter(s -> !s.isEmpty()).findFirst()
          .orElse("");
    } catch (InterruptedException | ExecutionException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Runs with the root credentials used by setRunning, and the exit code is ignored.
   */
  public void restart(String serviceName) {
    final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl").runAsUser(rootUser).userPassword(password);
    builder.addCommand("restart");
    builder.addCommand(serviceName);

    execute(builder);
  }
}
