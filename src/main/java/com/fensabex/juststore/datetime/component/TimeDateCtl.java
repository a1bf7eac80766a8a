/*
 * Wraps timedatectl commands run by the shell task executor: reading and setting the time zone,
 * listing zones, switching NTP, and reading and setting the local time. Every method builds a
 * request, blocks on the result, turns executor failures into RuntimeException, and then throws
 * again if the exit code is not zero. Getters that need one field pipe "timedatectl status"
 * through grep and sed, so they depend on the executor running the joined commands as a shell
 * line.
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
public class TimeDateCtl {

    public static final String TIMEDATECTL = "timedatectl";

    @Autowired
    @ExecutorQualifier(type = ExecutionType.SHELL)
    private AbstractTaskExecutor taskExecutor;

    public void setTimeZone(String timeZone) {

        // Passing a null zone leaves the argument null rather than the quoted string 'null'.
        TaskRequest request =
                TaskRequest.builder(TIMEDATECTL)
                        .addCommand("set-timezone")
                        .addCommand(timeZone == null ? null : shellQuote(timeZone))
                        .build();
        TaskResult taskResult =
                Try.of(() -> taskExecutor.executeTaskRequest(request).get())
                        .onFailure(
                                throwable -> {
                                    throw new RuntimeException(throwable);
                                })
                        .get();

        // A rejected zone name produces a non-zero exit, and the tool's output becomes the
        // exception message.
        checkExitCodeAndThrow(taskResult);
    }

    public List<String> getAvailableTimezones() {

        TaskRequest request =
                TaskRequest.builder(TIMEDATECTL).addCommand("list-timezones").build();
        TaskResult taskResult =
                Try.of(() -> taskExecutor.executeTaskRequest(request).get())
                        .onFailure(
                                throwable -> {
                                    throw new RuntimeException(throwable);
                                })
                        .get();

        checkExitCodeAndThrow(taskResult);

        // Each line of output names one zone. Blank lines are dropped.
        return taskResult.getCommandLineOutput().stream()
                .filter(s -> !s.isEmpty())
                .collect(Collectors.toList());
    }

    public void setNTPEnabled(boolean enabled) {

        // timedatectl set-ntp expects the literal words true or false.
        String flag = enabled ? "true" : "false";
        TaskRequest request =
                TaskRequest.builder(TIMEDATECTL).addCommand("set-ntp").addCommand(flag).build();
        TaskResult taskResult =
                Try.of(() -> taskExecutor.executeTaskRequest(request).get())
                        .onFailure(
                                throwable -> {
                                    throw new RuntimeException(throwable);
                                })
                        .get();

        checkExitCodeAndThrow(taskResult);
    }

    public String getTimezone() {
        // The "|" pieces form a pipeline, so this works only when the executor hands the arguments
        // to a shell.
        TaskRequest request =
                TaskRequest.builder(TIMEDATECTL)
                        .addCommand("status")
                        .addCommand("|")
                        .addCommand("grep \"Time zone\"")
                        .addCommand("| sed 's/Time zone: //g;'")
                        .build();

        TaskResult taskResult =
                Try.of(() -> taskExecutor.executeTaskRequest(request).get())
                        .onFailure(
                                throwable -> {
                                    throw new RuntimeException(throwable);
                                })
                        .get();

        checkExitCodeAndThrow(taskResult);

        // The matched status line keeps its leading padding after sed removes the label, hence
        // trim. If grep matches nothing, get() throws NoSuchElementException.
        String tz =
                taskResult.getCommandLineOutput().stream()
                        .filter(s -> !s.isEmpty())
                        .findFirst()
                        .get()
                        .trim();

        // Keeps the zone name before the first space. For example, "Europe/Berlin (CET, +0100)"
        // gives "Europe/Berlin". A line with no space makes indexOf return -1, and substring then
        // throws.
        return tz.substring(0, tz.indexOf(" "));
    }

    public String getTime() {

        TaskRequest request =
                TaskRequest.builder(TIMEDATECTL)
                        .addCommand("status")
                        .addCommand("|")
                        .addCommand("grep \"Local time\"")
                        .addCommand("| sed 's/Local time: //g;'")
                        .build();

        TaskResult taskResult =
                Try.of(() -> taskExecutor.executeTaskRequest(request).get())
                        .onFailure(
                                throwable -> {
                                    throw new RuntimeException(throwable);
                                })
                        .get();

        checkExitCodeAndThrow(taskResult);

        // Unlike getTimezone, this is not trimmed, so any leading padding from the status line
        // stays in the returned value.
        return taskResult.getCommandLineOutput().stream()
                .filter(s -> !s.isEmpty())
                .findFirst()
                .get();
    }

    public void setTime(String time) {

        // shellQuote turns a null time into the literal argument 'null', which timedatectl then
        // rejects.
        TaskRequest request =
                TaskRequest.builder(TIMEDATECTL)
                        .addCommand("set-time")
                        .addCommand(shellQuote(time))
                        .build();
        TaskResult taskResult =
                Try.of(() -> taskExecutor.executeTaskRequest(request).get())
                        .onFailure(
                                throwable -> {
                                    throw new RuntimeException(throwable);
                                })
                        .get();

        checkExitCodeAndThrow(taskResult);
    }

    /**
     * Lines of output are joined with "\n " to build the message, so the caller sees what the
     * command printed when it failed.
     */
    private void checkExitCodeAndThrow(final TaskResult taskResult) {
        if (taskResult.getExitCode() != 0) {
            throw new RuntimeException(String.join("\n ", taskResult.getCommandLineOutput()));
        }
    }

    // Wraps a value in single quotes so the shell passes it on as one literal argument.
    private static String shellQuote(final String value) {
        // Each embedded quote closes the quoted string, adds an escaped quote, and reopens it. For
        // example, a'b becomes 'a'\''b'.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }
}
