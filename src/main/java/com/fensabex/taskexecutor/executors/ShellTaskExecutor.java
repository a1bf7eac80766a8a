/*
 * Runs each TaskRequest on a thread of a cached pool through zt-exec. run builds either a plain sh
 * -c call or a sudo call, writes the password and the input lines to stdin, and then either
 * buffers the merged output into lines or streams it to the request's own stream. The exit code
 * goes back unchecked in a TaskResult, while start failures and interrupts fail the returned
 * future.
 */
package com.fensabex.taskexecutor.executors;

import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.zeroturnaround.exec.ProcessExecutor;
import org.zeroturnaround.exec.ProcessResult;

/**
 * Runs the joined command line with {@code sh -c}, stderr merged into stdout. Each request gets a
 * thread of an unbounded pool, since some commands (journalctl -f, tail -f) never end.
 */
@Component
@ExecutorQualifier(type = ExecutionType.SHELL)
public class ShellTaskExecutor extends AbstractTaskExecutor {

    private static final Logger log = LoggerFactory.getLogger(ShellTaskExecutor.class);

    /**
     * The cached pool makes a new thread whenever none is idle and has no upper limit, so a
     * command that never ends holds only its own thread.
     */
    private final ExecutorService threads = Executors.newCachedThreadPool();

    @Override
    public CompletableFuture<TaskResult> executeTaskRequest(TaskRequest request) {
        // When run throws a CompletionException, supplyAsync completes the future exceptionally
        // with it rather than wrapping it again.
        return CompletableFuture.supplyAsync(() -> run(request), threads);
    }

    private TaskResult run(TaskRequest request) {
        String line = request.getCommandLine();
        log.debug("Executing: {}", line);
        List<String> stdin = new ArrayList<>();
        List<String> command = new ArrayList<>();
        String user = request.getRunAsUser();
        // With no user given, or the user this JVM already runs as, the command runs directly and
        // sudo is not involved.
        if (StringUtils.isEmpty(user) || user.equals(System.getProperty("user.name"))) {
            command.addAll(List.of("sh", "-c", line));
        } else {
            // -S makes sudo read the password from stdin. The empty -p prompt keeps prompt text
            // out of the merged output.
            command.addAll(List.of("sudo", "-S", "-p", "", "-u", user, "sh", "-c", line));
            // The password is the first stdin line, so sudo consumes it before the command reads
            // its own input; a null password becomes an empty line.
            stdin.add(StringUtils.defaultString(request.getUserPassword()));
        }
        stdin.addAll(request.getInputStreamSequence());
        // Each line gets its own newline, so ["secret", "y"] becomes "secret\ny\n"; with no lines,
        // stdin is empty and is closed at once.
        String input = stdin.stream().map(s -> s + "\n").collect(Collectors.joining());
        ProcessExecutor executor = new ProcessExecutor().command(command)
                .redirectErrorStream(true)
                .redirectInput(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
        // With a custom stream, lines reach the caller as they arrive and the result carries an
        // empty list, since nothing is buffered.
        if (request.getCustomOutputStream() != null) {
            executor.redirectOutput(request.getCustomOutputStream());
        } else {
            // Otherwise the whole output is kept in memory until the process exits.
            executor.readOutput(true);
        }
        try {
            ProcessResult result = executor.execute();
            List<String> output = request.getCustomOutputStream() != null ? List.of()
                    : result.getOutput().getString(StandardCharsets.UTF_8.name()).lines().collect(Collectors.toList());
            // A non-zero exit is returned as a normal result; checkExitCodeAndThrow is the
            // caller's way to turn it into an exception.
            return new TaskResult(result.getExitValue(), output);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch cleared, so code further up can still see
            // the interrupt.
            Thread.currentThread().interrupt();
            throw new CompletionException(e);
        } catch (Exception e) {
            throw new CompletionException(e);
        }
    }
}
