/*
 * Runs arcconf commands through the shell task executor as the configured root user and returns
 * the raw output lines. Each query method builds "sudo arcconf" plus arguments, blocks on the
 * returned future and wraps interruption or execution failure in a RuntimeException. Several
 * commands pipe through sed so that free-text lines become "key : value" pairs or headers the
 * arcconf parsers recognise. identifyDevice starts its command without waiting for the result.
 */
package com.fensabex.systemmonitoring.components.arcconf;

import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ArcconfProvider {

    private static final Logger log = LoggerFactory.getLogger(ArcconfProvider.class);

    /**
     * Subcommand that prints a controller's configuration; the next arguments pick the controller
     * and optionally a section such as AD, PD or LD.
     */
    public static final String GETCONFIG = "getconfig";
    /**
     * Prefix for each arcconf call here except isInstalled, which only asks the shell whether the
     * command exists.
     */
    private static final String ARCCONF = "sudo arcconf";

    /**
     * Both credentials default to an empty string when the property is absent, and every request
     * passes them via runAsUser and userPassword.
     */
    @Value("${rootUser:}")
    private String rootUser;

    @Value("${rootPassword:}")
    private String password;

    @Autowired
    @ExecutorQualifier(type = ExecutionType.SHELL)
    private AbstractTaskExecutor taskExecutor;

    public boolean isInstalled() {
        try {
            CompletableFuture<TaskResult> taskResultCompletableFuture =
                    taskExecutor.executeTaskRequest(TaskRequest.builder(new String[] {"type arcconf"}).runAsUser(rootUser).userPassword(password).build());

            TaskResult taskResult = taskResultCompletableFuture.get();
            // The shell builtin type exits 0 only when it can resolve arcconf, so any other exit
            // code means not installed.
            return taskResult.getExitCode() == 0;
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }
    }

    public List<String> getRaidControllerAD(final Integer identifier) {
        try {
            // Requests the AD section of the given controller; the output is returned unparsed.
            TaskRequest build = TaskRequest.builder(new String[] {ARCCONF})
                    .addCommand(GETCONFIG)
                    .addCommand(String.valueOf(identifier))
                    .addCommand("AD").runAsUser(rootUser).userPassword(password).build();

            CompletableFuture<TaskResult> taskResultCompletableFuture =
                    taskExecutor.executeTaskRequest(build);
            TaskResult taskResult = taskResultCompletableFuture.get();
            return taskResult.getCommandLineOutput();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }

    }

    public List<String> getPhysicalDevices(final Integer identifier) {
        try {
            // The sed turns "Device is a " and "Device is an " into "Hardware type :", so the
            // device kind becomes a key-value line for ArcconfDeviceParser.
            TaskRequest build = TaskRequest.builder(new String[] {ARCCONF})
                .addCommand(GETCONFIG)
                .addCommand(String.valueOf(identifier))
                .addCommand("PD | sed 's/Device is an /Hardware type :/g; s/Device is a /Hardware type :/g'")
                .runAsUser(rootUser).userPassword(password).build();

            CompletableFuture<TaskResult> taskResultCompletableFuture =
                    taskExecutor.executeTaskRequest(build);
            TaskResult taskResult = taskResultCompletableFuture.get();
            return taskResult.getCommandLineOutput();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }

    }

    public List<String> getLogicalDevices(final Integer identifier) {
        try {
            // The sed turns "Logical Device number N" into "Logical Device Identifier:N", the
            // header ArcconfLogicalDeviceParser looks for, so N becomes the device name.
            TaskRequest build = TaskRequest.builder(new String[] {ARCCONF})
                .addCommand(GETCONFIG)
                .addCommand(String.valueOf(identifier))
                .addCommand("LD | sed 's/Logical Device number /Logical Device Identifier:/g'").runAsUser(rootUser).userPassword(password).build();

            CompletableFuture<TaskResult> taskResultCompletableFuture =
                    taskExecutor.executeTaskRequest(build);
            TaskResult taskResult = taskResultCompletableFuture.get();
            return taskResult.getCommandLineOutput();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }
    }

    public List<String> getSegmentInfoForLD(final Integer controllerIdentifier, final Integer logicalDeviceIdentifier) {
        try {
            // grep keeps only lines containing "Segment", the same lines
            // ArcconfLogicalDeviceParser routes to the segment parser.
            TaskRequest build = TaskRequest.builder(new String[] {ARCCONF})
                    .addCommand(GETCONFIG)
                    .addCommand(String.valueOf(controllerIdentifier))
                    .addCommand("LD " + logicalDeviceIdentifier + " | grep Segment").runAsUser(rootUser).userPassword(password).build();

            CompletableFuture<TaskResult> taskResultCompletableFuture =
                    taskExecutor.executeTaskRequest(build);
            TaskResult taskResult = taskResultCompletableFuture.get();
            return taskResult.getCommandLineOutput();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }
    }


    public List<String> getCompleteControllerInfo(Integer identifier) {
        try {
            // With no section argument the whole configuration is printed, and all three rewrites
            // are applied so device blocks parse as in the section queries; ArcconfInterface
            // passes this output to CompleteControllerParser.
            TaskRequest build = TaskRequest.builder(new String[] {ARCCONF})
                .addCommand(GETCONFIG)
                .addCommand(String.valueOf(identifier))
                .addCommand("| sed 's/Device is an /Hardware type :/g; s/Device is a /Hardware type :/g; s/Logical Device number /Logical Device Identifier:/g'")
                .runAsUser(rootUser).userPassword(password).build();
            CompletableFuture<TaskResult> taskResultCompletableFuture =
                    taskExecutor.executeTaskRequest(build);
            TaskResult taskResult = taskResultCompletableFuture.get();
            return taskResult.getCommandLineOutput();
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public List<String> getRaidControllerList() {
        try {
            // ArcconfInterface scans this output for controller IDs.
            TaskRequest build = TaskRequest.builder(new String[] {ARCCONF})
                    .addCommand("list").runAsUser(rootUser).userPassword(password).build();
            CompletableFuture<TaskResult> taskResultCompletableFuture =
                    taskExecutor.executeTaskRequest(build);
            TaskResult taskResult = taskResultCompletableFuture.get();
            return taskResult.getCommandLineOutput();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }
    }

    public List<String> getArcconfInfo() {
        try {
            // Bare arcconf with no arguments; ArcconfInterface searches this output for the "|
            // UCLI |  Version" line to read the major version.
            TaskRequest build = TaskRequest.builder(new String[] {ARCCONF}).runAsUser(rootUser).userPassword(password).build();
            CompletableFuture<TaskResult> taskResultCompletableFuture =
                    taskExecutor.executeTaskRequest(build);
            TaskResult taskResult = taskResultCompletableFuture.get();
            return taskResult.getCommandLineOutput();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The sleep delays the "y" fed to arcconf's input by blinkTime seconds; ArcconfInterface
     * limits blinkTime to 1..1800 before calling.
     */
    public void identifyDevice(final int raidController, final int channel, final int device, final int blinkTime) {
        //(sleep <blinkTime>; echo y) | sudo arcconf identify <controller> device <channel> <device>
        TaskRequest build = TaskRequest.builder(new String[] {"(sleep "+blinkTime+"; echo y)"})
                .addCommand("|")
                .addCommand(ARCCONF)
                .addCommand("identify")
                .addCommand(String.valueOf(raidController))
                .addCommand("device")
                .addCommand(String.valueOf(channel))
                .addCommand(String.valueOf(device))
                .runAsUser(rootUser).userPassword(password).build();
        // The future is not awaited, so the method returns at once while the command keeps
        // running, and its result is not read here.
        taskExecutor.executeTaskRequest(build);
    }
}
