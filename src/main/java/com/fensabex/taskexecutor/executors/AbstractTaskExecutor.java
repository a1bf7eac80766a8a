package com.fensabex.taskexecutor.executors;

import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import java.util.concurrent.CompletableFuture;

/**
 * Runs task requests. A non-zero exit is a normal result; the future fails only when the command
 * cannot be started or is interrupted.
 */
public abstract class AbstractTaskExecutor {

    public abstract CompletableFuture<TaskResult> executeTaskRequest(TaskRequest request);

    public static void checkExitCodeAndThrow(final TaskResult taskResult) {
        if (taskResult.getExitCode() != 0) {
            throw new RuntimeException(String.join("\n ", taskResult.getCommandLineOutput()));
        }
    }
}
