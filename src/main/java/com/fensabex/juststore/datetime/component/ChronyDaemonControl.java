/*
 * Runs chronyc through the shell task executor and returns its raw output. Each method builds one
 * request, waits on the returned result, and turns an execution failure or a non-zero exit code
 * into a RuntimeException before it reads any output. The "-cn" flags ask chronyc for
 * comma-separated output without resolving hostnames, so callers must split the returned lines on
 * commas.
 */
package com.fensabex.juststore.datetime.component;

import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import io.vavr.control.Try;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ChronyDaemonControl {

    @Autowired
    @ExecutorQualifier(type = ExecutionType.SHELL)
    private AbstractTaskExecutor taskExecutor;

    public String getTracking() {

        TaskRequest request =
                TaskRequest.builder("chronyc")
                        .addCommand("-cn")
                        .addCommand("tracking")
                        .build();
        // get() blocks until the command finishes. A failure in the executor or in the wait is
        // rethrown wrapped in a RuntimeException, so callers never see a failed Try.
        TaskResult taskResult =
                Try.of(() -> taskExecutor.executeTaskRequest(request).get())
                        .onFailure(
                                throwable -> {
                                    throw new RuntimeException(throwable);
                                })
                        .get();

        // Uses the shared static check from the executor base class. TimeDateCtl keeps its own
        // private version of this check.
        AbstractTaskExecutor.checkExitCodeAndThrow(taskResult);

        // Tracking output is a single CSV record, so only the first line is returned. An empty
        // output throws IndexOutOfBoundsException.
        return taskResult.getCommandLineOutput().get(0);
    }

    public List<String> getSources() {

        TaskRequest request =
                TaskRequest.builder("chronyc")
                        .addCommand("-cn")
                        .addCommand("sources")
                        .build();
        TaskResult taskResult =
                Try.of(() -> taskExecutor.executeTaskRequest(request).get())
                        .onFailure(
                                throwable -> {
                                    throw new RuntimeException(throwable);
                                })
                        .get();

        AbstractTaskExecutor.checkExitCodeAndThrow(taskResult);

        // Each remaining line is one source as a CSV record. Blank lines are dropped, so no
        // sources gives an empty list.
        return taskResult.getCommandLineOutput().stream()
                .filter(s -> !s.isEmpty())
                .collect(Collectors.toList());
    }
}
