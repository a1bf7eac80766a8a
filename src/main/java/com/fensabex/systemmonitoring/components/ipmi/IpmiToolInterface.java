/*
 * Reads power supply sensor records through ipmitool and turns each output line into a
 * PowerSupplyStatus. getPowerSupplyStatus checks that ipmitool is installed, runs the sdr query
 * for the Power Supply type as the configured root user, blocks for the result and maps every
 * non-empty line through parseIpmiStatus. A line that fails to parse is logged together with the
 * whole command output and replaced by an empty PowerSupplyStatus, so one bad line does not abort
 * the list.
 */
package com.fensabex.systemmonitoring.components.ipmi;

import com.fensabex.systemmonitoring.model.PowerSupplyStatus;
import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import io.vavr.control.Try;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class IpmiToolInterface {

    private static final Logger log = LoggerFactory.getLogger(IpmiToolInterface.class);

    private static final String IPMITOOL = "ipmitool";

    @Value("${rootUser:}")
    private String rootUser;
    @Value("${rootPassword:}")
    private String password;


    @Autowired
    @ExecutorQualifier(type = ExecutionType.SHELL)
    private AbstractTaskExecutor taskExecutor;

    public List<PowerSupplyStatus> getPowerSupplyStatus() {
        try {
            checkInstalled(IPMITOOL);
            CompletableFuture<TaskResult> taskResultCompletableFuture = taskExecutor.executeTaskRequest(TaskRequest.builder("ipmitool sdr type \"Power Supply\"").runAsUser(rootUser).userPassword(password).build());
            TaskResult taskResult = taskResultCompletableFuture.get();
            return taskResult.getCommandLineOutput().stream().filter(s -> !s.isEmpty()).map(output -> Try.of(() -> {
                return parseIpmiStatus(output);
            }).onFailure(throwable -> {
                log.error("Could not read Ipmi output, got unexpected error while parsing:");
                taskResult.getCommandLineOutput().forEach(s -> log.error(s));
            }).getOrElse(new PowerSupplyStatus())).collect(Collectors.toList());
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static PowerSupplyStatus parseIpmiStatus(String output) {
        // The ident is the text before " Status", so "PS1 Status | C8h | ps | 10.1 | Presence
        // detected" gives "PS1". A line without "Status" makes substring throw, which the caller's
        // Try catches.
        String ident = output.substring(0, output.indexOf("Status") - 1);
        // Skips the last "|" and the space after it, so the status is the final column, "Presence
        // detected" in the example above.
        int idx = output.lastIndexOf("|") + 2;
        String status;
        // A line ending in "|" puts idx one past the end, where substring would throw, so it gets
        // placeholder text instead. A line ending in "| " gives idx equal to the length and an
        // empty status.
        if (idx > output.length()) {
            status = "No status information";
        } else {
            status = output.substring(idx);
        }
        PowerSupplyStatus psStatus = new PowerSupplyStatus();
        psStatus.setIdent(ident);
        psStatus.setStatus(status);
        if (status.contains("Failure")) {
            psStatus.setFailure(true);
        }
        // Only an empty status marks the supply as disconnected; the placeholder text does not.
        if (status.isEmpty()) {
            psStatus.setConnected(false);
        }
        return psStatus;
    }

    private void checkInstalled(final String script) throws ExecutionException, InterruptedException {
        // This is the same installation check as in IpmiConfigProvider, run without the root
        // credentials.
        if(taskExecutor.executeTaskRequest(TaskRequest.builder("type " + script).build()).get().getExitCode() == 0){
            //installed
            return;
        }
        throw new RuntimeException(script + " not installed");
    }


}
