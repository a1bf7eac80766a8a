/*
 * Controls and queries the tuned systemd unit by running systemctl through the shell task
 * executor, looking only at exit codes. Start, stop, enable and disable run as the configured root
 * user and throw IllegalStateException on any nonzero code. Status, is-enabled and is-active run
 * without a user and turn the code into a boolean. Every command goes through execute, which
 * blocks on the future and logs a waiting failure instead of rethrowing it.
 */
package com.fensabex.tuning.components;

import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import io.vavr.control.Option;
import io.vavr.control.Try;

import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class TunedSystemService {

    private static final Logger log = LoggerFactory.getLogger(TunedSystemService.class);

    @Autowired
    @ExecutorQualifier(type = ExecutionType.SHELL)
    private AbstractTaskExecutor taskExecutor;

    /**
     * Unit name appended as the last argument of every systemctl command and used in the error
     * messages.
     */
    private String name = "tuned";

    @Value("${rootUser:}")
    private String rootUser;

    @Value("${rootPassword:}")
    private String password;

    /**
     * Builds "systemctl start tuned" or "systemctl stop tuned" under the root user; arguments are
     * added in command-line order.
     */
    public void setRunning(boolean running) {
        final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl").runAsUser(rootUser).userPassword(password);
        if (running) {
            builder.addCommand("start");
        } else {
            builder.addCommand("stop");
        }
        builder.addCommand(this.name);
        // A nonzero exit code means the start or stop did not take effect.
        final int exitCode = execute(builder);
        if (exitCode != 0) {
            throw new IllegalStateException("systemctl " + (running ? "start" : "stop") + " " + this.name + " failed with exit code " + exitCode);
        }
    }

    private int execute(final TaskRequest.TaskRequestBuilder builder) {
        CompletableFuture<TaskResult> future = taskExecutor.executeTaskRequest(builder.build());
        Option<TaskResult> taskResults = Try.of(future::get).onFailure(throwable -> log.error("error during execution", throwable)).toOption();
        // When waiting failed, the option is empty and get() throws NoSuchElementException after
        // the error has already been logged.
        return taskResults.get().getExitCode();
    }

    /**
     * Same pattern as setRunning, but with enable or disable, which controls starting at boot
     * rather than the current state.
     */
    public void setAutostart(boolean autostart) {
        final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl").runAsUser(rootUser).userPassword(password);
        if (autostart) {
            builder.addCommand("enable");
        } else {
            builder.addCommand("disable");
        }
        builder.addCommand(this.name);
        final int exitCode = execute(builder);
        if (exitCode != 0) {
            throw new IllegalStateException("systemctl " + (autostart ? "enable" : "disable") + " " + this.name + " failed with exit code " + exitCode);
        }
    }

    /**
     * A status exit code of 4 is treated as "no such service installed".
     */
    public boolean checkAvailability() {
        final int i = statusExitCode();
        // Every other code counts as available, including the LSB code 3 for a service that is
        // installed but stopped.
        if (i == 4) {
            return false;
        } else {
            return true;
        }
    }

    private int statusExitCode() {
        // Status needs no root user, so this request sets none.
        final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl");
        builder.addCommand("status");
        builder.addCommand(this.name);
        return execute(builder);
    }

    public boolean getAutostart() {
        // --quiet suppresses output; exit code 0 alone means the unit is enabled.
        final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl").addCommand("is-enabled").addCommand("--quiet");
        builder.addCommand(this.name);
        final int execute = execute(builder);
        return execute == 0;
    }

    public boolean getRunning() {
        // Exit code 0 means the unit is currently active; any other code, including a failed wait
        // that still returned a result, yields false.
        final TaskRequest.TaskRequestBuilder builder = TaskRequest.builder("systemctl").addCommand("is-active").addCommand("--quiet");
        builder.addCommand(this.name);
        final int execute = execute(builder);
        return execute == 0;
    }
}
