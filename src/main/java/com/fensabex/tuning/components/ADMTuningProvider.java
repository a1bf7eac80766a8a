/*
 * Runs tuned-adm commands through the shell task executor and returns their raw output lines or
 * checks their exit code. Each public method builds a TaskRequest, submits it and blocks on the
 * returned future until the command finishes. Any failure while waiting is rethrown as an
 * unchecked RuntimeException. Only the profile switch runs as the configured root user with its
 * password.
 */
package com.fensabex.tuning.components;

import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import io.vavr.control.Try;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ADMTuningProvider {

    private static final Logger log = LoggerFactory.getLogger(ADMTuningProvider.class);

    @Autowired
    @ExecutorQualifier(type = ExecutionType.SHELL)
    private AbstractTaskExecutor taskExecutor;

    /**
     * Both properties default to an empty string when not configured.
     */
    @Value("${rootUser:}")
    private String rootUser;
    @Value("${rootPassword:}")
    private String password;

    public List<String> tunedadmList() {
        TaskRequest request = TaskRequest.builder("tuned-adm").addCommand("list").build();
        TaskResult result = getResult(request);
        return result.getCommandLineOutput();
    }

    private TaskResult getResult(final TaskRequest request) {
        CompletableFuture<TaskResult> future = taskExecutor.executeTaskRequest(request);
        // Try captures the checked InterruptedException or ExecutionException from future.get.
        // onFailure rethrows it wrapped, so the final get() is reached only on success.
        return Try.of(future::get).onFailure(throwable -> {
            throw new RuntimeException(throwable);
        }).get();
    }

    public String tunedadmActive() {
        TaskRequest request = TaskRequest.builder("tuned-adm").addCommand("active").build();
        TaskResult result = getResult(request);
        // Only the first output line is used, such as "Current active profile: balanced". get(0)
        // throws if the command printed nothing.
        return result.getCommandLineOutput().get(0);
    }

    public void tunedadmProfile(String profile) {
        // Switching profiles changes system settings, so this request alone carries the root user
        // and password.
        TaskRequest request = TaskRequest.builder("tuned-adm").addCommand("profile").addCommand(profile).runAsUser(rootUser).userPassword(password).build();
        TaskResult result = getResult(request);
        if (result.getExitCode() != 0) {
            throw new RuntimeException("Setting profile returned exit code: " + result.getExitCode());
        }
    }
}
