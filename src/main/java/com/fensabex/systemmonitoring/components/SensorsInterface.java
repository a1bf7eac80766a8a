/*
 * Reads per-core CPU temperatures by running a sensors shell pipeline through the shell task
 * executor, blocking until it finishes and parsing each output line into a Double, in output
 * order.
 */
package com.fensabex.systemmonitoring.components;

import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SensorsInterface {

  /**
   * Keeps the "Core" lines, squeezes runs of spaces to one, drops everything from "(" on, then
   * keeps the text after the first colon, leaving one reading per line.
   */
  public static final String GREP_CORE_TEMP = "sensors|grep Core|sed -e's/  */ /g'|cut -f1 -d '('|cut -d':' -f2";

  @Autowired
  @ExecutorQualifier(type = ExecutionType.SHELL)
  private AbstractTaskExecutor taskExecutor;

  public List<Double> getCPUTemps() {
    try {
      CompletableFuture<TaskResult> taskResultCompletableFuture =
          taskExecutor.executeTaskRequest(
              TaskRequest.builder(new String[] {GREP_CORE_TEMP}).build());
      TaskResult taskResult = taskResultCompletableFuture.get();
      // With a line " +45.0°C ", substring(2, length - 3) removes the leading " +" and the
      // trailing "°C ", leaving "45.0"; a line shorter than five characters or with other text
      // left in it throws.
      return taskResult.getCommandLineOutput().stream()
          .map(s -> Double.parseDouble(s.substring(2, s.length() - 3)))
          .collect(Collectors.toList());
    } catch (InterruptedException | ExecutionException e) {
      throw new RuntimeException(e);
    }
  }
}
