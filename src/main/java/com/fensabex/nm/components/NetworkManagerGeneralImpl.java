/*
 * Reads and sets the host name and reads the general status through nmcli, run by the shell task
 * executor. Each method builds a command, blocks on the returned future and wraps any failure in a
 * RuntimeException. Only setHostname runs its command as the user and password configured by the
 * rootUser and rootPassword properties. Status output goes to the shared SingleParser, which fills
 * a new NetworkManagerStatus.
 */
package com.fensabex.nm.components;

import com.fensabex.nm.model.NetworkManagerStatus;
import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import io.vavr.control.Try;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class NetworkManagerGeneralImpl implements NetworkManagerGeneral {

    @Autowired
    private SingleParser<NetworkManagerStatus> statusParser;

    @Autowired
    @ExecutorQualifier(type = ExecutionType.SHELL)
    private AbstractTaskExecutor taskExecutor;

    /**
     * Both properties default to an empty string when unset and are passed only to the setHostname
     * request.
     */
    @Value("${rootUser:}")
    private String rootUser;

    @Value("${rootPassword:}")
    private String password;

    @Override
    public String getHostname() {
        final CompletableFuture<TaskResult> taskResultCompletableFuture = taskExecutor.executeTaskRequest(TaskRequest.builder("nmcli")
                .addCommand("--terse")
                .addCommand("-m")
                .addCommand("multiline")
                .addCommand("general")
                .addCommand("hostname")
                .build());
        final List<String> returnOutput =
                Try.of(() -> taskResultCompletableFuture.get().getCommandLineOutput())
                        .onFailure(throwable -> {throw new RuntimeException(throwable);})
                        .get();
        // The first line of output is returned as the name; empty output would throw
        // IndexOutOfBoundsException.
        return returnOutput.get(0);
    }

    @Override
    public void setHostname(final String hostname) {
        // The new name follows hostname as one more argument, which makes nmcli set the name
        // instead of printing it.
        final CompletableFuture<TaskResult> taskResultCompletableFuture = taskExecutor.executeTaskRequest(TaskRequest.builder("nmcli")
                .addCommand("--terse")
                .addCommand("-m")
                .addCommand("multiline")
                .addCommand("general")
                .addCommand("hostname")
                .addCommand(hostname)
                .runAsUser(this.rootUser)
                .userPassword(this.password)
                .build());
        // The output is discarded; the call only waits for the command and rethrows a failure as a
        // RuntimeException.
        Try.of(() -> taskResultCompletableFuture.get().getCommandLineOutput())
                .onFailure(throwable -> {throw new RuntimeException(throwable);});
    }

    @Override
    public NetworkManagerStatus getStatus() {
        final CompletableFuture<TaskResult> taskResultCompletableFuture = taskExecutor.executeTaskRequest(TaskRequest.builder("nmcli")
                .addCommand("--terse")
                .addCommand("-m")
                .addCommand("multiline")
                .addCommand("general")
                .addCommand("status")
                .build());
        final List<String> returnOutput =
                Try.of(() -> taskResultCompletableFuture.get().getCommandLineOutput())
                        .onFailure(throwable -> {throw new RuntimeException(throwable);})
                        .get();
        // Status output is a single KEY:value block, so the single-object parse fills this fresh
        // instance and stores the keys it does not map as unrecognized fields.
        return statusParser.singleParse(returnOutput, new NetworkManagerStatus());
    }
}
