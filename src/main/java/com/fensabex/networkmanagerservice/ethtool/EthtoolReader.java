/*
 * Runs ethtool for one network interface through the shell task executor and turns its output into
 * an EthtoolInfo. getEthtoolInfo first checks that the program exists. It then waits for the task
 * and rejects a nonzero exit code. Next, preprocessOutput joins continuation lines onto the
 * preceding field. Finally the result goes to EthtoolParser.
 */
package com.fensabex.networkmanagerservice.ethtool;

import com.fensabex.juststoredomain.components.interfaces.service.CliComponentChecker;
import com.fensabex.networkmanagerservice.model.EthtoolInfo;
import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class EthtoolReader {
  private static final Logger log = LoggerFactory.getLogger(EthtoolReader.class);
  @Autowired
  @ExecutorQualifier(type = ExecutionType.SHELL)
  private AbstractTaskExecutor taskExecutor;
  @Autowired
  private CliComponentChecker componentChecker;
  @Autowired
  private EthtoolParser parser;
  private static final String ETH_TOOL_NAME = "ethtool";

  public EthtoolInfo getEthtoolInfo(final String interfaceName) {
    final boolean installed = componentChecker.checkProgramExists(ETH_TOOL_NAME);
    if (!installed) {
      log.error(
          "Ethtool not installed on system, additional ethernet info not available, please install ethtool.");
      // A missing ethtool does not fail the call; the caller gets an EthtoolInfo whose fields are
      // all still null.
      return new EthtoolInfo();
    }
    final TaskRequest request = TaskRequest.builder(ETH_TOOL_NAME)
        .addCommand(interfaceName)
        .build();
    try {
      // get() blocks until the shell task completes; interruption or a task failure is rethrown
      // unchecked.
      final TaskResult taskResult = taskExecutor.executeTaskRequest(request).get();
      checkExitCodeAndThrow(taskResult);
      final List<String> preprocessedOutput = preprocessOutput(taskResult.getCommandLineOutput());
      return parser.parse(preprocessedOutput, new EthtoolInfo());
    } catch (InterruptedException | ExecutionException e) {
      throw new RuntimeException(e);
    }
  }

  private List<String> preprocessOutput(final List<String> commandLineOutput) {
    final ArrayList<String> newList = new ArrayList<>();
    for (String line : commandLineOutput) {
      // Runs of spaces collapse to one space and the ends are trimmed, then tabs are removed.
      line = line.replaceAll(" +", " ").trim();
      line = line.replaceAll("\t", "");
      if (line.contains(":")) {
        newList.add(line);
      } else {
        // A line without a colon continues the previous field. For example, "Supported link modes:
        // 10baseT/Half" followed by "100baseT/Full" becomes "Supported link modes: 10baseT/Half
        // 100baseT/Full". The first line must contain a colon, since nothing precedes it.
        newList.set(newList.size() - 1, newList.get(newList.size() - 1) + " " + line);
      }
    }
    return newList;
  }

  private void checkExitCodeAndThrow(final TaskResult taskResult) {
    // The whole command output becomes the exception message, one output line per row.
    if (taskResult.getExitCode() != 0)
      throw new RuntimeException(String.join("\n ", taskResult.getCommandLineOutput()));

  }
}
