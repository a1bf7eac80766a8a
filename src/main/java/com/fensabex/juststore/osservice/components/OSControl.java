/*
 * Runs the host's shutdown and reboot commands through the shell task executor. Both methods build
 * a request, wait for its result, and then pass it to one exit-code check.
 */
package com.fensabex.juststore.osservice.components;

import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import io.vavr.control.Try;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OSControl {

  /**
   * The qualifier picks the executor bean whose type is SHELL, so the command text runs as a shell
   * command.
   */
  @Autowired
  @ExecutorQualifier(type = ExecutionType.SHELL)
  private AbstractTaskExecutor taskExecutor;

  public void shutdown() {
    TaskRequest request = TaskRequest.builder("shutdown").build();

    // Try.onFailure rethrows any failure wrapped in a RuntimeException, so the outer get() is
    // reached only on success.
    TaskResult taskResult =
        Try.of(() -> taskExecutor.executeTaskRequest(request).get())
            .onFailure(throwable -> {
              throw new RuntimeException(throwable);
            }).get();

    this.checkExitCodeAndThrow(taskResult);
  }

  public void restart() {
    TaskRequest request = TaskRequest.builder("reboot").build();

    TaskResult taskResult =
        Try.of(() -> taskExecutor.executeTaskRequest(request).get())
            .onFailure(throwable -> {
              throw new RuntimeException(throwable);
            }).get();

    this.checkExitCodeAndThrow(taskResult);
  }

  private void checkExitCodeAndThrow(final TaskResult taskResult) {
    // A nonzero exit code fails the call; output lines ["a","b"] become the message "a\n b".
    if (taskResult.getExitCode() != 0) {
      throw new RuntimeException(String.join("\n ",taskResult.getCommandLineOutput()));
    }
  }
}
