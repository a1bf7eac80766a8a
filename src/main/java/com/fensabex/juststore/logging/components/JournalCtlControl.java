/*
 * Runs journalctl, tail and cat as commands through the injected SHELL executor and returns or
 * forwards their output. Every public method builds a TaskRequest from the program name and its
 * arguments, calls get() on what the executor returns inside Try.of, and turns any failure there
 * into a RuntimeException that wraps the cause. Methods that return lines then pass the TaskResult
 * to checkExitCodeAndThrow, so a non-zero exit becomes an exception carrying the process output.
 * The follow and tail methods instead attach the caller's LogOutputStream to the request and skip
 * the exit-code check, so their output goes to that stream and nothing is returned.
 */
package com.fensabex.juststore.logging.components;

import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import io.vavr.control.Try;

import java.nio.file.Path;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.zeroturnaround.exec.stream.LogOutputStream;

@Component
public class JournalCtlControl {

    /**
     * Executor chosen by the SHELL execution-type qualifier; every method in this class submits
     * its request to this one instance.
     */
    @Autowired()
    @ExecutorQualifier(type = ExecutionType.SHELL)
    private AbstractTaskExecutor taskExecutor;

    /**
     * Returns the unit's whole journal as journalctl -u serviceName -o json prints it, one JSON
     * object per line, so the list grows with the unit's history.
     */
    public List<String> getFullLog(String serviceName) {
        TaskRequest taskRequest = TaskRequest.builder(new String[]{"journalctl"})
                .addCommand("-u")
                .addCommand(serviceName)
                .addCommand("-o")
                .addCommand("json")
                .build();

        // onFailure throws from inside its action, so the RuntimeException escapes before the last
        // get(); that get() is reached only on success and yields the TaskResult.
        TaskResult taskResult = Try.of(() -> this.taskExecutor.executeTaskRequest(taskRequest).get())
                .onFailure(throwable -> {
                    throw new RuntimeException(throwable);
                }).get();

        checkExitCodeAndThrow(taskResult);

        return taskResult.getCommandLineOutput();
    }

    /**
     * Same as getFullLog, but --system reads the whole system journal instead of one unit's
     * entries.
     */
    public List<String> getFullSystemLog() {
        final TaskRequest taskRequest = TaskRequest.builder(new String[]{"journalctl"})
                .addCommand("--system")
                .addCommand("-o")
                .addCommand("json")
                .build();

        final TaskResult taskResult = Try.of(() -> this.taskExecutor.executeTaskRequest(taskRequest).get())
                .onFailure(throwable -> {
                    throw new RuntimeException(throwable);
                }).get();

        checkExitCodeAndThrow(taskResult);

        return taskResult.getCommandLineOutput();
    }

    /**
     * -f keeps journalctl running and -n 0 skips the existing backlog, so only entries written
     * after the call reach outputStream; since output goes to that stream, nothing is returned.
     */
    public void startFollow(String serviceName, LogOutputStream outputStream) {
        TaskRequest taskRequest = TaskRequest.builder(new String[]{"journalctl"})
                .addCommand("-u")
                .addCommand(serviceName)
                .addCommand("--output")
                .addCommand("json")
                .addCommand(" --no-pager")
                .addCommand("-f")
                .addCommand("-n")
                .addCommand("0")
                .customOutputStream(outputStream)
                .build();

        TaskResult taskResult = Try.of(() -> this.taskExecutor.executeTaskRequest(taskRequest).get())
                .onFailure(throwable -> {
                    throw new RuntimeException(throwable);
                }).get();

    }

    public void startSystemLogFollow(LogOutputStream outputStream) {
        TaskRequest taskRequest = TaskRequest.builder(new String[]{"journalctl"})
                .addCommand("--system")
                .addCommand("--output")
                .addCommand("json")
                .addCommand(" --no-pager")
                .addCommand("-f")
                .addCommand("-n")
                .addCommand("0")
                .customOutputStream(outputStream)
                .build();

        TaskResult taskResult = Try.of(() -> this.taskExecutor.executeTaskRequest(taskRequest).get())
                .onFailure(throwable -> {
                    throw new RuntimeException(throwable);
                }).get();

    }

    /**
     * numberOfLines becomes the -n argument as text, e.g. 50 gives journalctl -u serviceName -n 50
     * -o json, the unit's newest 50 entries.
     */
    public List<String> getLastLog(String serviceName, int numberOfLines) {
        TaskRequest taskRequest = TaskRequest.builder(new String[]{"journalctl"})
                .addCommand("-u")
                .addCommand(serviceName)
                .addCommand("-n")
                .addCommand(String.valueOf(numberOfLines))
                .addCommand("-o")
                .addCommand("json")
                .build();

        TaskResult taskResult = Try.of(() -> this.taskExecutor.executeTaskRequest(taskRequest).get())
                .onFailure(throwable -> {
                    throw new RuntimeException(throwable);
                }).get();

        checkExitCodeAndThrow(taskResult);

        return taskResult.getCommandLineOutput();

    }

    public List<String> getLastSystemLog(int numberOfLines) {
        TaskRequest taskRequest = TaskRequest.builder(new String[]{"journalctl"})
                .addCommand("--system")
                .addCommand("-n")
                .addCommand(String.valueOf(numberOfLines))
                .addCommand("-o")
                .addCommand("json")
                .build();

        TaskResult taskResult = Try.of(() -> this.taskExecutor.executeTaskRequest(taskRequest).get())
                .onFailure(throwable -> {
                    throw new RuntimeException(throwable);
                }).get();

        checkExitCodeAndThrow(taskResult);

        return taskResult.getCommandLineOutput();
    }

    /**
     * Builds the arguments -o json-pretty, > and pathToFile, and like the reading methods fails on
     * a non-zero exit; nothing is returned.
     */
    public void exportToFile(String pathToFile) {
        TaskRequest taskRequest = TaskRequest.builder(new String[]{"journalctl"})
                .addCommand("-o")
                .addCommand("json-pretty")
                .addCommand(">")
                .addCommand(pathToFile)
                .build();

        TaskResult taskResult = Try.of(() -> this.taskExecutor.executeTaskRequest(taskRequest).get())
                .onFailure(throwable -> {
                    throw new RuntimeException(throwable);
                }).get();

        checkExitCodeAndThrow(taskResult);
    }

    /**
     * Any non-zero exit code fails the call, and the message joins the captured lines with a
     * newline plus a space, so lines a and b give "a", a line break, then " b".
     */
    private void checkExitCodeAndThrow(final TaskResult taskResult) {
        if (taskResult.getExitCode() != 0) {
            throw new RuntimeException(String.join("\n ", taskResult.getCommandLineOutput()));
        }
    }

    /**
     * Follows a plain file with tail -f and sends new lines to outputStream; the exit code is not
     * checked because nothing is returned.
     */
    public void startFileTail(final Path logFile, final LogOutputStream outputStream) {
        final TaskRequest taskRequest = TaskRequest.builder(new String[]{"tail"})
                .addCommand("-f")
                .addCommand(logFile.toString())
                .customOutputStream(outputStream)
                .build();

        final TaskResult taskResult = Try.of(() -> this.taskExecutor.executeTaskRequest(taskRequest).get())
                .onFailure(throwable -> {
                    throw new RuntimeException(throwable);
                }).get();
    }

    /**
     * entries is appended to a dash, so 20 gives tail -20 file, the file's last 20 lines.
     */
    public List<String> getLastLogFile(final Path logFile, final int entries) {
        final TaskRequest taskRequest = TaskRequest.builder(new String[]{"tail"})
                .addCommand("-" + entries)
                .addCommand(logFile.toString())
                .build();

        final TaskResult taskResult = Try.of(() -> this.taskExecutor.executeTaskRequest(taskRequest).get())
                .onFailure(throwable -> {
                    throw new RuntimeException(throwable);
                }).get();

        checkExitCodeAndThrow(taskResult);

        return taskResult.getCommandLineOutput();
    }

    /**
     * Reads the whole file with cat; a missing or unreadable file makes cat exit non-zero, which
     * becomes a RuntimeException here.
     */
    public List<String> getFullLogFile(final Path logFile) {
        final TaskRequest taskRequest = TaskRequest.builder(new String[]{"cat"})
                .addCommand(logFile.toString())
                .build();

        final TaskResult taskResult = Try.of(() -> this.taskExecutor.executeTaskRequest(taskRequest).get())
                .onFailure(throwable -> {
                    throw new RuntimeException(throwable);
                }).get();

        checkExitCodeAndThrow(taskResult);

        return taskResult.getCommandLineOutput();
    }
}
