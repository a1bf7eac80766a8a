/*
 * Drives the tcconfig command-line programs tcset, tcdel and tcshow to read and change traffic
 * shaping on a network interface. Every public method first confirms that the program it needs is
 * present and builds a TaskRequest that runs as the configured root user. It then hands the
 * request to executeAndWrapException, which blocks on the shell executor and turns a nonzero exit
 * code or an executor failure into a RuntimeException. getSettings parses tcshow's JSON output
 * into a TCInterfaceSettings. Every tcset after the first one in a sequence gets --add, so a
 * caller writing several rules passes firstRule true once and false for the rest.
 */
package com.fensabex.networkmanagerservice.components;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.fensabex.juststoredomain.components.interfaces.service.CliComponentChecker;
import com.fensabex.networkmanagerservice.model.shaping.tcshow.ShapingRuleRequest;
import com.fensabex.networkmanagerservice.model.shaping.tcshow.TCInterfaceSettings;
import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import io.vavr.CheckedFunction0;
import io.vavr.control.Try;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class TrafficConfigControl {
    private static final Logger log = LoggerFactory.getLogger(TrafficConfigControl.class);

    /**
     * Both credentials default to empty when the property is unset, and every request built here
     * carries them through runAsUser and userPassword.
     */
    @Value("${rootUser:}")
    private String rootUser;

    @Value("${rootPassword:}")
    private String password;

    /**
     * Each program name is used both as the command to run and as the name checked by
     * assertTrafficConfigExists.
     */
    private static final String TC_DEL = "tcdel";
    private static final String TC_SET = "tcset";
    private static final String TC_SHOW = "tcshow";

    /**
     * The shell executor's executeTaskRequest returns a future, and executeAndWrapException waits
     * on it.
     */
    @Autowired
    @ExecutorQualifier(type = ExecutionType.SHELL)
    private AbstractTaskExecutor taskExecutor;

    @Autowired
    private CliComponentChecker componentChecker;

    private ObjectMapper jsonObjectMapper = new ObjectMapper();

    /**
     * Runs tcdel <interface> --all to remove every shaping rule on the interface.
     */
    public void clearShaping(String interfaceName) {
        assertTrafficConfigExists(TC_DEL);
        TaskRequest build = TaskRequest.builder(TC_DEL)
                .addCommand(interfaceName)
                .addCommand("--all")
                .runAsUser(rootUser)
                .userPassword(password)
                .build();

        executeAndWrapException(build);
    }

    public void setShaping(String interfaceName, long downloadLimitBitsPerSecond, long uploadLimitBitsPerSecond) {
        assertTrafficConfigExists(TC_SET);
        // Try.of runs the clear at once and holds any exception instead of throwing it, so a
        // failed clear does not stop the new limits from being written.
        Try.of((CheckedFunction0 & Serializable)() -> {
            clearShaping(interfaceName);
            return true;
        });

        // An upload limit of -1 skips the outgoing call. For upload 1000 and download 2000 on
        // eth0, this call is tcset eth0 --rate 1000bps --direction outgoing, and the incoming
        // 2000bps call follows.
        if (uploadLimitBitsPerSecond != -1L) {
            TaskRequest outgoing = TaskRequest.builder(TC_SET)
                    .addCommand(interfaceName)
                    .addCommand("--rate")
                    .addCommand(uploadLimitBitsPerSecond + "bps")
                    .addCommand("--direction")
                    .addCommand("outgoing")
                    .runAsUser(rootUser)
                    .userPassword(password)
                    .build();

            executeAndWrapException(outgoing);
        }

        // The download limit has no -1 check, so the incoming rule is always sent.
        TaskRequest.TaskRequestBuilder incomingBuilder = TaskRequest.builder(TC_SET)
                .addCommand(interfaceName)
                .addCommand("--rate")
                .addCommand(downloadLimitBitsPerSecond + "bps")
                .addCommand("--direction")
                .addCommand("incoming")
                .runAsUser(rootUser)
                .userPassword(password);

        TaskRequest incoming = null;
        // With an upload rule written first, the incoming rule is sent with --add.
        if (uploadLimitBitsPerSecond != -1L) {
            incoming =  incomingBuilder.addCommand("--add").build();
        } else  {
             incoming = incomingBuilder.build();
        }

        executeAndWrapException(incoming);
    }

    /**
     * Passes ruleID through unchanged, so callers supply the bare tc ID together with the
     * direction it belongs to.
     */
    public void deleteRule(String interfaceName, String ruleID, boolean outgoing) {
        assertTrafficConfigExists(TC_DEL);
        String direction = outgoing? "outgoing": "incoming";

        TaskRequest.TaskRequestBuilder builder = TaskRequest.builder(TC_DEL)
                .addCommand(interfaceName)
                .addCommand("--id")
                .addCommand(ruleID)
                .addCommand("--direction")
                .addCommand(direction)
                .runAsUser(rootUser)
                .userPassword(password);

        executeAndWrapException(builder.build());
    }

    /**
     * Builds one tcset call from a ShapingRuleRequest. The rate string is used as is, and the
     * service supplies forms such as 5000bps.
     */
    public void addRule(String interfaceName, boolean outgoing, ShapingRuleRequest rule, boolean firstRule) {
        assertTrafficConfigExists(TC_SET);
        String direction = outgoing? "outgoing": "incoming";

        TaskRequest.TaskRequestBuilder builder = TaskRequest.builder(TC_SET)
                .addCommand(interfaceName)
                .addCommand("--rate")
                .addCommand(rule.getRate())
                .addCommand("--direction")
                .addCommand(direction)
                .runAsUser(rootUser)
                .userPassword(password);


        if (rule.getDestinationNetwork() != null && !rule.getDestinationNetwork().isEmpty()) {
            builder.addCommand("--dst-network");


            if (rule.getDestinationNetworkSubnet() > -1 && rule.getDestinationNetworkSubnet() <= 32) {
                builder.addCommand(rule.getDestinationNetwork() + "/" + rule.getDestinationNetworkSubnet());
            } else builder.addCommand(rule.getDestinationNetwork());
        }

        if (rule.getSourceNetwork() != null && !rule.getSourceNetwork().isEmpty()) {
            builder.addCommand("--src-network");

            if (rule.getSourceNetworkSubnet() > -1 && rule.getSourceNetworkSubnet() <= 32) {
                builder.addCommand(rule.getSourceNetwork() + "/" + rule.getSourceNetworkSubnet());
            } else builder.addCommand(rule.getSourceNetwork());
        }

        // A port outside 1..65535, including 0, leaves that port filter off.
        if (rule.getDestinationPort() > 0 && rule.getDestinationPort() <= 65535) {
            builder.addCommand("--dst-port");
            builder.addCommand(String.valueOf(rule.getDestinationPort()));
        }

        if (rule.getSourcePort() > 0 && rule.getSourcePort() <= 65535) {
            builder.addCommand("--src-port");
            builder.addCommand(String.valueOf(rule.getSourcePort()));
        }

        // Every rule after the first one in a sequence carries --add.
        if (!firstRule) {
            builder.addCommand("--add");
        }


        executeAndWrapException(builder.build());
    }

    /**
     * Lines containing [WARNING] or [ERROR] are dropped, and the remaining lines are joined with
     * spaces so that only JSON text reaches the parser. Output that parses to no interface entry
     * throws RuntimeException.
     */
    public TCInterfaceSettings getSettings(String interfaceName) {
        assertTrafficConfigExists(TC_SHOW);
        TaskRequest tr = TaskRequest.builder(TC_SHOW)
                .addCommand(interfaceName)
                .runAsUser(rootUser)
                .userPassword(password)
                .build();

        TaskResult taskResult = executeAndWrapException(tr);
        List<String> commandLineOutput =
                taskResult.getCommandLineOutput().stream()
                        .filter(s -> !s.contains("[WARNING]") && !s.contains("[ERROR]"))
                        .collect(Collectors.toList());

        String json = String.join(" ", commandLineOutput);

        Optional<TCInterfaceSettings> settings = parseJsonSettings(json);
        if(!settings.isPresent()) {
            throw new RuntimeException("Cant get shaping settings for: " + interfaceName);
        }

        return settings.get();
    }

    private Optional<TCInterfaceSettings> parseJsonSettings(String json) {
        try {
            // tcshow output is an object keyed by interface name, and each key is copied into its
            // value's interfaceName. Only the first entry is returned, and a JSON error is
            // rethrown as RuntimeException.
            Map<String, TCInterfaceSettings> map = jsonObjectMapper.readValue(json,
                    TypeFactory.defaultInstance().constructMapType(Map.class, String.class, TCInterfaceSettings.class));
            return map.keySet().stream().map(iName -> {
                TCInterfaceSettings tcInterfaceSettings = map.get(iName);
                tcInterfaceSettings.setInterfaceName(iName);
                return tcInterfaceSettings;
            }).findFirst();
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Blocks until the shell task finishes. On a nonzero exit, every output line is logged at
     * error level and also put into the exception message. An interruption or a task failure is
     * likewise wrapped in RuntimeException.
     */
    private TaskResult executeAndWrapException(TaskRequest tr) {
        try {
            TaskResult taskResult = taskExecutor.executeTaskRequest(tr).get();
            if (taskResult.getExitCode() != 0) {
                taskResult.getCommandLineOutput().forEach(log::error);
                throw new RuntimeException("Execution returned exit code: " + taskResult.getExitCode() + "\n" + String.join("\n", taskResult.getCommandLineOutput()));
            } else return taskResult;
        } catch (InterruptedException | ExecutionException e) {
           throw new RuntimeException(e);
        }
    }

    /**
     * Throws IllegalStateException before any command is built if the named program is not found.
     */
    private void assertTrafficConfigExists(String tcBin) {
        if( !componentChecker.checkProgramExists(tcBin)) {
            throw new IllegalStateException("Tcconfig not installed.");
        }
    }
}
