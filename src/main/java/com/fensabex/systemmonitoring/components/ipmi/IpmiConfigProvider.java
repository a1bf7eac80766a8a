/*
 * Runs the ipmicfg command through the shell task executor, as the configured root user, to read
 * and change the IPMI network settings. Every public method first checks that ipmicfg can be
 * found, then builds one request and waits for it synchronously. Read methods return the output
 * lines with the empty ones removed. Write methods append their value as an extra argument after
 * the option flag, with addresses going through requireAddress first, and they do not inspect the
 * task result. Checked executor exceptions are rethrown as RuntimeException.
 */
package com.fensabex.systemmonitoring.components.ipmi;

import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class IpmiConfigProvider {

    private static final Logger log = LoggerFactory.getLogger(IpmiConfigProvider.class);

    private static final String IPMI_CONFIG = "ipmicfg";

    /**
     * Credentials come from the rootUser and rootPassword properties. They are attached to every
     * ipmicfg request but not to the installation check.
     */
    @Value("${rootUser:}")
    private String rootUser;
    @Value("${rootPassword:}")
    private String password;


    /**
     * The SHELL qualifier selects the executor that runs each request as a shell command line.
     */
    @Autowired
    @ExecutorQualifier(type = ExecutionType.SHELL)
    private AbstractTaskExecutor taskExecutor;

    public List<String> getFirmwareVersion() {
        try {
            checkInstalled(IPMI_CONFIG);
            // get() blocks the calling thread until the command finishes, and any interruption or
            // execution failure becomes a RuntimeException.
            TaskResult result = taskExecutor.executeTaskRequest(TaskRequest.builder(IPMI_CONFIG).addCommand("-ver").runAsUser(rootUser).userPassword(password).build()).get();
            return result.getCommandLineOutput().stream().filter(s -> !s.isEmpty()).collect(Collectors.toList());
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs "type <script>" in the shell; exit code 0 means the command resolves, and anything else
     * raises RuntimeException naming the script. This adds one extra process to every public call.
     */
    private void checkInstalled(final String script) throws ExecutionException, InterruptedException {
        if(taskExecutor.executeTaskRequest(TaskRequest.builder("type " + script).build()).get().getExitCode() == 0){
            //installed
            return;
        }
        throw new RuntimeException(script + " not installed");
    }

    private static String requireAddress(final String value) {
        if (value == null || !value.matches("[0-9A-Fa-f.:]+")) {
            throw new IllegalArgumentException("Invalid address value");
        }
        return value;
    }

    public List<String> getIPandMac(){
        try{
            checkInstalled(IPMI_CONFIG);
            // With no argument, -m prints the IP and MAC lines that IpmiConfigInterface reads by
            // position.
            TaskResult result = taskExecutor.executeTaskRequest(TaskRequest.builder(IPMI_CONFIG).addCommand("-m").runAsUser(rootUser).userPassword(password).build()).get();
            return result.getCommandLineOutput().stream().filter(s -> !s.isEmpty()).collect(Collectors.toList());
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }



    public void setIP(String ip){
        try{
            checkInstalled(IPMI_CONFIG);
            // Uses the same -m option as the read, with the validated address appended as a second
            // argument.
            TaskResult result = taskExecutor.executeTaskRequest(TaskRequest.builder(IPMI_CONFIG).addCommand("-m").addCommand(requireAddress(ip)).runAsUser(rootUser).userPassword(password).build()).get();
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public void setMAC(String mac){
        try{
            checkInstalled(IPMI_CONFIG);
            // -a with an argument sets the MAC address; the value is validated like an IP address.
            TaskResult result = taskExecutor.executeTaskRequest(TaskRequest.builder(IPMI_CONFIG).addCommand("-a").addCommand(requireAddress(mac)).runAsUser(rootUser).userPassword(password).build()).get();
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
    public List<String> getSubnetMask(){
        try{
            checkInstalled(IPMI_CONFIG);
            TaskResult result = taskExecutor.executeTaskRequest(TaskRequest.builder(IPMI_CONFIG).addCommand("-k").runAsUser(rootUser).userPassword(password).build()).get();
            return result.getCommandLineOutput().stream().filter(s -> !s.isEmpty()).collect(Collectors.toList());
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
    public void setSubnetMask(String subnetMask){
        try{
            checkInstalled(IPMI_CONFIG);
            // -k with an argument writes the subnet mask, checked by the same address rule.
            TaskResult result = taskExecutor.executeTaskRequest(TaskRequest.builder(IPMI_CONFIG).addCommand("-k").addCommand(requireAddress(subnetMask)).runAsUser(rootUser).userPassword(password).build()).get();
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public List<String> getDHCPStatus(){
        try{
            checkInstalled(IPMI_CONFIG);
            TaskResult result = taskExecutor.executeTaskRequest(TaskRequest.builder(IPMI_CONFIG).addCommand("-dhcp").runAsUser(rootUser).userPassword(password).build()).get();
            return result.getCommandLineOutput().stream().filter(s -> !s.isEmpty()).collect(Collectors.toList());
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * true sends "-dhcp on" and false sends "-dhcp off". No validation is needed because only
     * these two words can reach the command.
     */
    public void setDHCP( boolean dhcp){
            try{
                checkInstalled(IPMI_CONFIG);
                //convert the boolean for the ipmicfg command
                String flag = dhcp?"on":"off";


                TaskResult result = taskExecutor.executeTaskRequest(TaskRequest.builder(IPMI_CONFIG).addCommand("-dhcp").addCommand(flag).runAsUser(rootUser).userPassword(password).build()).get();
            } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public List<String> getGateway(){
        try{
            checkInstalled(IPMI_CONFIG);
            TaskResult result = taskExecutor.executeTaskRequest(TaskRequest.builder(IPMI_CONFIG).addCommand("-g").runAsUser(rootUser).userPassword(password).build()).get();
            return result.getCommandLineOutput().stream().filter(s -> !s.isEmpty()).collect(Collectors.toList());
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public void setGateway(String gateway){
            try{
                checkInstalled(IPMI_CONFIG);
                // -g with an argument writes the gateway address after the address check.
                TaskResult result = taskExecutor.executeTaskRequest(TaskRequest.builder(IPMI_CONFIG).addCommand("-g").addCommand(requireAddress(gateway)).runAsUser(rootUser).userPassword(password).build()).get();
            } catch (ExecutionException | InterruptedException e) {
                throw new RuntimeException(e);
            }
    }

    public List<String> getVLANStatus(){
        try{
            checkInstalled(IPMI_CONFIG);
            // The lines returned here are parsed by IpmiConfigInterface.getVlan, which reads the
            // first one.
            TaskResult result = taskExecutor.executeTaskRequest(TaskRequest.builder(IPMI_CONFIG).addCommand("-vlan").runAsUser(rootUser).userPassword(password).build()).get();
            return result.getCommandLineOutput().stream().filter(s -> !s.isEmpty()).collect(Collectors.toList());
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
