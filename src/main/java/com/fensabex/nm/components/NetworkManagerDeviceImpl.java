/*
 * Lists the host's network devices by running nmcli through the shell task executor and turning
 * its key-value output into Device objects. getDevices waits for the command, rethrows any failure
 * as a RuntimeException and hands the lines to NetworkManagerDeviceListParser with a factory that
 * names each new Device. getDeviceByName builds on getDevices, so every lookup reruns the command.
 */
package com.fensabex.nm.components;

import com.fensabex.nm.model.Device;
import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import io.vavr.control.Try;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NetworkManagerDeviceImpl implements NetworkManagerDevice {

    @Autowired
    private NetworkManagerDeviceListParser deviceConfigParser;

    @Autowired
    @ExecutorQualifier(type = ExecutionType.SHELL)
    private AbstractTaskExecutor taskExecutor;

    @Override
    public Set<Device> getDevices() {
        // Terse multiline mode prints one KEY:value pair per line, and each device starts with a
        // GENERAL.DEVICE line, which is the format the parser splits on.
        final CompletableFuture<TaskResult> taskResultCompletableFuture = taskExecutor.executeTaskRequest(TaskRequest.builder()
                .addCommand("nmcli")
                .addCommand("--terse")
                .addCommand("-m")
                .addCommand("multiline")
                .addCommand("device")
                .addCommand("show")
                .build());
        // Blocks until the command finishes; an interruption or execution failure is wrapped in a
        // RuntimeException thrown from the onFailure callback, so get is reached only on success.
        final List<String> returnOutput =
                Try.of(() -> taskResultCompletableFuture.get().getCommandLineOutput())
                        .onFailure(throwable -> {throw new RuntimeException(throwable);})
                        .get();
        return deviceConfigParser.parse(returnOutput, deviceName -> {
            Device d = new Device();
            d.setDeviceName(deviceName);
            return d;
        });
    }

    @Override
    public Device getDeviceByName(final String name) {
        final Set<Device> devices = getDevices();
        // Names are compared with Objects.equals, so a null name matches a device whose name is
        // null; a miss throws a RuntimeException naming the device.
        return io.vavr.collection.List.ofAll(devices)
                .find(device -> Objects.equals(device.getDeviceName(), name))
                .getOrElseThrow(() -> new RuntimeException("Device by name: " + name + " cannot be found"));
    }
}
