/*
 * Manages NetworkManager connections by running nmcli commands through a shell task executor and
 * parsing their terse multiline output into model objects. Each operation builds a TaskRequest,
 * blocks on the returned future, and turns any wait failure or non-zero exit code into a
 * RuntimeException before it parses the output or reads the connection again. Modify and create
 * methods turn config objects into nmcli option strings with SingleGenerator, run the change, and
 * return a fresh view by looking the connection up again by UUID or name in a full listing. The
 * class holds no mutable state beyond its injected collaborators, so every call reflects nmcli's
 * current output.
 */
package com.fensabex.nm.components;

import com.fensabex.nm.model.BondMaster;
import com.fensabex.nm.model.BondMasterConfig;
import com.fensabex.nm.model.Connection;
import com.fensabex.nm.model.ConnectionBasicInfo;
import com.fensabex.nm.model.ConnectionConfig;
import com.fensabex.nm.model.Device;
import com.fensabex.nm.model.Ethernet;
import com.fensabex.nm.model.EthernetConfig;
import com.fensabex.nm.model.IPConfig;
import com.fensabex.nm.model.IPConnection;
import com.fensabex.nm.model.SlaveConnection;
import com.fensabex.nm.model.TeamMaster;
import com.fensabex.nm.model.TeamMasterConfig;
import com.fensabex.nm.model.converters.ConnectionType;
import com.fensabex.nm.model.converters.MasterType;
import com.fensabex.taskexecutor.executors.AbstractTaskExecutor;
import com.fensabex.taskexecutor.executors.qualifier.ExecutionType;
import com.fensabex.taskexecutor.executors.qualifier.ExecutorQualifier;
import com.fensabex.taskexecutor.model.TaskRequest;
import com.fensabex.taskexecutor.model.TaskResult;

import io.vavr.collection.List;
import io.vavr.control.Option;
import io.vavr.control.Try;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class NetworkManagerConnectionImpl implements NetworkManagerConnection {

  /**
   * Runs every nmcli invocation in this class; the SHELL qualifier picks which
   * AbstractTaskExecutor bean is injected, and each call returns a future of a TaskResult carrying
   * the exit code and output lines.
   */
  @Autowired
  @ExecutorQualifier(type = ExecutionType.SHELL)
  private AbstractTaskExecutor taskExecutor;
  @Autowired private NetworkManagerBasicConnectionInfoListParser connectionBasicParser;
  @Autowired private NetworkManagerDevice deviceManager;
  /**
   * Passed to every SingleParser and SingleGenerator, which are created new on each call rather
   * than kept as fields.
   */
  @Autowired private ApplicationContext context;

  /**
   * Lists every connection nmcli knows, active or not, and hands the raw output to the basic-info
   * parser; the factory lambda turns each name it receives into a ConnectionBasicInfo holding that
   * name. The name and UUID lookups below search this listing, so each lookup costs one nmcli run.
   */
  @Override
  public Set<ConnectionBasicInfo> getAllConnections() {
    CompletableFuture<TaskResult> taskResultCompletableFuture =
        taskExecutor.executeTaskRequest(
            TaskRequest.builder()
                .addCommand("nmcli")
                .addCommand("--terse")
                .addCommand("-m")
                .addCommand("multiline")
                .addCommand("con")
                .addCommand("show")
                .build());
    // Blocks on the future; if waiting fails, onFailure rethrows the cause wrapped in a
    // RuntimeException, so the trailing get is reached only on success. Every method below repeats
    // this pattern.
    TaskResult taskResult =
        Try.of(taskResultCompletableFuture::get)
            .onFailure(
                throwable -> {
                  throw new RuntimeException(throwable);
                })
            .get();
    // Runs before parsing so that nmcli error text is never parsed as connection data.
    checkExitCodeAndThrow(taskResult);
    return connectionBasicParser.parse(
        taskResult.getCommandLineOutput(),
        deviceName -> {
          ConnectionBasicInfo d = new ConnectionBasicInfo();
          d.setConnectionName(deviceName);
          return d;
        });
  }

  /**
   * Same listing as getAllConnections with --active added, so the set holds only currently active
   * connections; isConnectionActive depends on it.
   */
  @Override
  public Set<ConnectionBasicInfo> getActiveConnections() {
    CompletableFuture<TaskResult> taskResultCompletableFuture =
        taskExecutor.executeTaskRequest(
            TaskRequest.builder()
                .addCommand("nmcli")
                .addCommand("--terse")
                .addCommand("-m")
                .addCommand("multiline")
                .addCommand("con")
                .addCommand("show")
                .addCommand("--active")
                .build());
    TaskResult taskResult =
        Try.of(taskResultCompletableFuture::get)
            .onFailure(
                throwable -> {
                  throw new RuntimeException(throwable);
                })
            .get();
    checkExitCodeAndThrow(taskResult);
    return connectionBasicParser.parse(
        taskResult.getCommandLineOutput(),
        deviceName -> {
          ConnectionBasicInfo d = new ConnectionBasicInfo();
          d.setConnectionName(deviceName);
          return d;
        });
  }

  /**
   * Collects the slaves of a bond, team or bridge master by reading every connection's detail and
   * keeping those whose master UUID equals the master's UUID. This costs one listing plus one
   * nmcli show per connection, for example six processes for five connections.
   */
  @Override
  public Set<SlaveConnection> getSlavesForMaster(final ConnectionBasicInfo masterConnection) {
    // Rejects non-master types before any command runs; createAppropriateDeviceSlaveConnection
    // applies the same check.
    if (masterConnection.getType() != ConnectionType.BOND
        && masterConnection.getType() != ConnectionType.TEAM
        && masterConnection.getType() != ConnectionType.BRIDGE) {
      throw new IllegalArgumentException(
          "Master connection not of master types: BOND, BRIDGE, or TEAM");
    }
    Set<SlaveConnection> slaveConnections = new HashSet<>();
    for (ConnectionBasicInfo con : getAllConnections()) {
      Option<SlaveConnection> connectionInfo = getSlaveData(con);
      if (connectionInfo.isDefined()) {
        if (Objects.equals(connectionInfo.get().getMasterUUID(), masterConnection.getUuid())) {
          slaveConnections.add(connectionInfo.get());
        }
      }
    }
    return slaveConnections;
  }

  /**
   * Reads one connection's full detail by name and parses it as a SlaveConnection. It returns none
   * only when a master UUID is set but no slave type was parsed; a connection with an empty master
   * UUID still comes back defined, and getSlavesForMaster then drops it when the master's UUID
   * differs.
   */
  @Override
  public Option<SlaveConnection> getSlaveData(final ConnectionBasicInfo connectionInfo) {
    CompletableFuture<TaskResult> taskResultCompletableFuture =
        taskExecutor.executeTaskRequest(getTaskRequestForConName(connectionInfo.getConnectionName()));
    TaskResult taskResult =
        Try.of(taskResultCompletableFuture::get)
            .onFailure(
                throwable -> {
                  throw new RuntimeException(throwable);
                })
            .get();
    checkExitCodeAndThrow(taskResult);
    SlaveConnection slaveConnection =
        new SingleParser<SlaveConnection>(context)
            .singleParse(taskResult.getCommandLineOutput(), new SlaveConnection());
    if (!slaveConnection.getMasterUUID().isEmpty() && slaveConnection.getSlaveType() == null) {
      return Option.none();
    }
    return Option.of(slaveConnection);
  }

  /**
   * Builds the nmcli con show request for one connection in the same terse multiline form as the
   * listings; the name is added as a single argument with double-quote characters around it. Every
   * single-connection read uses this request.
   */
  private TaskRequest getTaskRequestForConName(String name) {
    return TaskRequest.builder()
        .addCommand("nmcli")
        .addCommand("--terse")
        .addCommand("-m")
        .addCommand("multiline")
        .addCommand("con")
        .addCommand("show")
        .addCommand("\"" + name + "\"")
        .build();
  }

  /**
   * Returns none without running nmcli when the connection is not ETHERNET; otherwise it parses
   * the connection's detail into an Ethernet.
   */
  @Override
  public Option<Ethernet> getEthernetData(final ConnectionBasicInfo connectionInfo) {
    if (connectionInfo.getType() != ConnectionType.ETHERNET) {
      return Option.none();
    }
    CompletableFuture<TaskResult> taskResultCompletableFuture =
        taskExecutor.executeTaskRequest(getTaskRequestForConName(connectionInfo.getConnectionName()));
    TaskResult taskResult =
        Try.of(taskResultCompletableFuture::get)
            .onFailure(
                throwable -> {
                  throw new RuntimeException(throwable);
                })
            .get();
    checkExitCodeAndThrow(taskResult);
    Ethernet ethernet =
        new SingleParser<Ethernet>(context).singleParse(taskResult.getCommandLineOutput(), new Ethernet());
    return Option.of(ethernet);
  }

  /**
   * Applies an Ethernet config with nmcli con modify on the connection's UUID and returns the
   * Ethernet read again. The generated option string is split on single spaces, so each
   * space-separated token becomes its own argument.
   */
  @Override
  public Ethernet modifyEthernetConfig(
      final EthernetConfig newEthernetConfig, final Ethernet connection) {
    String options =
        new SingleGenerator<EthernetConfig>(context).generateConfigSingleLevel(newEthernetConfig);

    CompletableFuture<TaskResult> taskResultCompletableFuture =
        taskExecutor.executeTaskRequest(
            TaskRequest.builder("nmcli")
                .addCommand("con")
                .addCommand("modify")
                .addCommand(connection.getConnectionUUID())
                .addAll(options.split(" "))
                .build());
    TaskResult taskResult =
        Try.of(taskResultCompletableFuture::get)
            .onFailure(
                throwable -> {
                  throw new RuntimeException(throwable);
                })
            .get();
    checkExitCodeAndThrow(taskResult);
    // Reload path: the UUID is looked up in a fresh full listing to get the current basic info,
    // which is then read again. The UUID lookup throws if the connection is gone, and Option.get
    // throws if it is no longer ETHERNET.
    return getEthernetData(getConnectionInfoByUUID(connection.getConnectionUUID()))
        .get();
  }

  /**
   * No type check here: any connection's detail is parsed as IPConnection, and only a missing IP
   * method yields none.
   */
  @Override
  public Option<IPConnection> getIPData(final ConnectionBasicInfo connectionInfo) {
    CompletableFuture<TaskResult> taskResultCompletableFuture =
        taskExecutor.executeTaskRequest(getTaskRequestForConName(connectionInfo.getConnectionName()));
    TaskResult taskResult =
        Try.of(taskResultCompletableFuture::get)
            .onFailure(
                throwable -> {
                  throw new RuntimeException(throwable);
                })
            .get();
    checkExitCodeAndThrow(taskResult);
    IPConnection ipData =
        new SingleParser<IPConnection>(context).singleParse(taskResult.getCommandLineOutput(), new IPConnection());
    if (ipData.getMethod() == null) {
      return Option.none();
    }
    return Option.of(ipData);
  }

  /**
   * Same modify-and-reload flow as modifyEthernetConfig, for IP settings; the final get throws if
   * the connection read again has no IP method.
   */
  @Override
  public IPConnection modifyIPConfig(final IPConfig newIPConfig, IPConnection connection) {
    String options = new SingleGenerator<IPConfig>(context).generateConfigSingleLevel(newIPConfig);

    CompletableFuture<TaskResult> taskResultCompletableFuture =
        taskExecutor.executeTaskRequest(
            TaskRequest.builder("nmcli")
                .addCommand("con")
                .addCommand("modify")
                .addCommand(connection.getConnectionUUID())
                .addAll(options.split(" "))
                .build());
    TaskResult taskResult =
        Try.of(taskResultCompletableFuture::get)
            .onFailure(
                throwable -> {
                  throw new RuntimeException(throwable);
                })
            .get();
    checkExitCodeAndThrow(taskResult);
    return getIPData(getConnectionInfoByUUID(connection.getConnectionUUID()))
        .get();
  }

  /**
   * Type-gated like getEthernetData: a connection that is not BOND returns none without running a
   * command.
   */
  @Override
  public Option<BondMaster> getBondData(final ConnectionBasicInfo connectionInfo) {
    if (connectionInfo.getType() != ConnectionType.BOND) {
      return Option.none();
    }
    CompletableFuture<TaskResult> taskResultCompletableFuture =
        taskExecutor.executeTaskRequest(getTaskRequestForConName(connectionInfo.getConnectionName()));
    TaskResult taskResult =
        Try.of(taskResultCompletableFuture::get)
            .onFailure(
                throwable -> {
                  throw new RuntimeException(throwable);
                })
            .get();
    checkExitCodeAndThrow(taskResult);
    BondMaster bondMaster =
        new SingleParser<BondMaster>(context)
            .singleParse(taskResult.getCommandLineOutput(), new BondMaster());
    return Option.of(bondMaster);
  }

  /**
   * Writes bond options generated single-level from the config, then reloads through getBondData,
   * whose type gate makes the final get throw if the connection is no longer a bond.
   */
  @Override
  public BondMaster modifyBondOptions(final BondMasterConfig newOptions, BondMaster bondMaster) {
    String options =
        new SingleGenerator<BondMasterConfig>(context).generateConfigSingleLevel(newOptions);

    CompletableFuture<TaskResult> taskResultCompletableFuture =
        taskExecutor.executeTaskRequest(
            TaskRequest.builder("nmcli")
                .addCommand("con")
                .addCommand("modify")
                .addCommand(bondMaster.getConnectionUUID())
                .addAll(options.split(" "))
                .build());
    TaskResult taskResult =
        Try.of(taskResultCompletableFuture::get)
            .onFailure(
                throwable -> {
                  throw new RuntimeException(throwable);
                })
            .get();
    checkExitCodeAndThrow(taskResult);
    return getBondData(getConnectionInfoByUUID(bondMaster.getConnectionUUID()))
        .get();
  }

  /**
   * Same flow as getBondData, gated on TEAM and parsed into a TeamMaster.
   */
  @Override
  public Option<TeamMaster> getTeamData(final ConnectionBasicInfo connectionInfo) {
    if (connectionInfo.getType() != ConnectionType.TEAM) {
      return Option.none();
    }
    CompletableFuture<TaskResult> taskResultCompletableFuture =
        taskExecutor.executeTaskRequest(getTaskRequestForConName(connectionInfo.getConnectionName()));
    TaskResult taskResult =
        Try.of(taskResultCompletableFuture::get)
            .onFailure(
                throwable -> {
                  throw new RuntimeException(throwable);
                })
            .get();
    checkExitCodeAndThrow(taskResult);
    TeamMaster bondMaster =
        new SingleParser<TeamMaster>(context)
            .singleParse(taskResult.getCommandLineOutput(), new TeamMaster());
    return Option.of(bondMaster);
  }

  /**
   * Team counterpart of modifyBondOptions, reloading through getTeamData.
   */
  @Override
  public TeamMaster modifyTeamOptions(final TeamMasterConfig newOptions, TeamMaster teamMaster) {
    String options =
        new SingleGenerator<TeamMasterConfig>(context).generateConfigSingleLevel(newOptions);

    CompletableFuture<TaskResult> taskResultCompletableFuture =
        taskExecutor.executeTaskRequest(
            TaskRequest.builder("nmcli")
                .addCommand("con")
                .addCommand("modify")
                .addCommand(teamMaster.getConnectionUUID())
                .addAll(options.split(" "))
                .build());
    TaskResult taskResult =
        Try.of(taskResultCompletableFuture::get)
            .onFailure(
                throwable -> {
                  throw new RuntimeException(throwable);
                })
            .get();
    checkExitCodeAndThrow(taskResult);
    return getTeamData(getConnectionInfoByUUID(teamMaster.getConnectionUUID()))
        .get();
  }

  /**
   * Binds a connection to a device by setting both options to the device name, then reads the
   * connection again by the name held in the passed info rather than by UUID.
   */
  @Override
  public Connection modifyDeviceLink(
      final ConnectionBasicInfo connectionBasicInfo, final Device device) {
    // nmcli con modify <uuid> connection.interface-name <device>
    // ifname <device>
    CompletableFuture<TaskResult> taskResultCompletableFuture =
        taskExecutor.executeTaskRequest(
            TaskRequest.builder("nmcli")
                .addCommand("con")
                .addCommand("modify")
                .addCommand(connectionBasicInfo.getUuid())
                .addCommand("connection.interface-name")
                .addCommand(device.getDeviceName())
                .addCommand("ifname")
                .addCommand(device.getDeviceName())
                .build());
    TaskResult taskResult =
        Try.of(taskResultCompletableFuture::get)
            .onFailure(
                throwable -> {
                  throw new RuntimeException(throwable);
                })
            .get();
    checkExitCodeAndThrow(taskResult);
    return getConnectionInfo(connectionBasicInfo);
  }

  /**
   * Modifies top-level connection settings. The reload first looks the connection up by UUID, so
   * the read that follows uses the connection's current name, which matters when the config
   * renames it.
   */
  @Override
  public Connection modifyConnection(final ConnectionConfig config, final Connection connection) {
    String options = new SingleGenerator<ConnectionConfig>(context).generateConfigSingleLevel(config);
    CompletableFuture<TaskResult> taskResultCompletableFuture =
        taskExecutor.executeTaskRequest(
            TaskRequest.builder("nmcli")
                .addCommand("con")
                .addCommand("modify")
                .addCommand(connection.getConnectionUUID())
                .addAll(options.split(" "))
                .build());
    TaskResult taskResult =
        Try.of(taskResultCompletableFuture::get)
            .onFailure(
                throwable -> {
                  throw new RuntimeException(throwable);
                })
            .get();
    checkExitCodeAndThrow(taskResult);
    return getConnectionInfo(getConnectionInfoByUUID(connection.getConnectionUUID()));
  }

  /**
   * Finds the device whose name equals the connection's assigned device. getConnectionInfo sits
   * inside the predicate, so it runs one nmcli show for each device tested until one matches: with
   * four devices and a match on the third, that is three show calls after the device listing.
   * Throws when no device matches.
   */
  @Override
  public Device getAssignedDevice(final ConnectionBasicInfo connectionInfo) {
    return List.ofAll(deviceManager.getDevices())
        .find(
            device ->
                Objects.equals(
                    device.getDeviceName(), getConnectionInfo(connectionInfo).getAssignedDevice()))
        .getOrElseThrow(
            () ->
                new RuntimeException(
                    "Cant find device by name: " + connectionInfo.getCurrentlyConnectedDevice()));
  }

  /**
   * Reads one connection by name and parses it into the full Connection model; the modify methods
   * that return a Connection end here.
   */
  @Override
  public Connection getConnectionInfo(final ConnectionBasicInfo connectionInfo) {
    CompletableFuture<TaskResult> taskResultCompletableFuture =
        taskExecutor.executeTaskRequest(getTaskRequestForConName(connectionInfo.getConnectionName()));
    TaskResult taskResult =
        Try.of(taskResultCompletableFuture::get)
            .onFailure(
                throwable -> {
                  throw new RuntimeException(throwable);
                })
            .get();
    checkExitCodeAndThrow(taskResult);
    return new SingleParser<Connection>(context).singleParse(taskResult.getCommandLineOutput(), new Connection());
  }

  /**
   * Creates a connection for a device. The nmcli type is the device type in lower case, followed
   * by the connection and IP options from generateConfig (not the single-level form the modify
   * methods use), and ifname is set to the device name. The new connection is then found by the
   * configured name, and the lookup throws a RuntimeException if no connection has that name.
   */
  @Override
  public ConnectionBasicInfo createAppropriateDeviceConnection(
      final ConnectionConfig connectionConfig,
      final IPConfig ipConfig,
      final Device deviceToConnect) {
    String ipConfigParse = new SingleGenerator<IPConfig>(context).generateConfig(ipConfig);
    String conConfigParse =
        new SingleGenerator<ConnectionConfig>(context).generateConfig(connectionConfig);
    CompletableFuture<TaskResult> taskResultCompletableFuture =
        taskExecutor.executeTaskRequest(
            TaskRequest.builder("nmcli")
                .addCommand("con")
                .addCommand("add")
                .addCommand("type")
                .addCommand(deviceToConnect.getDeviceType().toString().toLowerCase())
                .addAll(conConfigParse.split(" "))
                .addAll(ipConfigParse.split(" "))
                .addCommand("ifname")
                .addCommand(deviceToConnect.getDeviceName())
                .build());
    TaskResult taskResult =
        Try.of(taskResultCompletableFuture::get)
            .onFailure(
                throwable -> {
                  throw new RuntimeException(throwable);
                })
            .get();
    checkExitCodeAndThrow(taskResult);
    return getConnectionInfoByName(connectionConfig.getName());
  }

  /**
   * Creates a bond, team or bridge master. connection.type is the MasterType's toString as is, and
   * the interface name is set to the connection name, so a master named bond0 also gets the
   * interface bond0.
   */
  @Override
  public ConnectionBasicInfo createMasterConnection(
      final ConnectionConfig connectionConfig, final IPConfig ipConfig, final MasterType type) {
    String ipConfigParse = new SingleGenerator<IPConfig>(context).generateConfig(ipConfig);
    String conConfigParse =
        new SingleGenerator<ConnectionConfig>(context).generateConfig(connectionConfig);
    CompletableFuture<TaskResult> taskResultCompletableFuture =
        taskExecutor.executeTaskRequest(
            TaskRequest.builder("nmcli")
                .addCommand("con")
                .addCommand("add")
                .addAll(conConfigParse.split(" "))
                .addCommand("connection.type")
                .addCommand(type.toString())
                .addAll(ipConfigParse.split(" "))
                .addCommand("ifname")
                .addCommand(connectionConfig.getName())
                .build());
    TaskResult taskResult =
        Try.of(taskResultCompletableFuture::get)
            .onFailure(
                throwable -> {
                  throw new RuntimeException(throwable);
                })
            .get();
    checkExitCodeAndThrow(taskResult);
    return getConnectionInfoByName(connectionConfig.getName());
  }

  /**
   * Creates a slave of an existing master with no IP options. The slave type is the master's
   * connection type, and the master is referenced by its UUID.
   */
  @Override
  public ConnectionBasicInfo createAppropriateDeviceSlaveConnection(
      final ConnectionBasicInfo masterConnection,
      final ConnectionConfig connectionConfig,
      final Device deviceToConnect) {
    if (masterConnection.getType() != ConnectionType.BOND
        && masterConnection.getType() != ConnectionType.TEAM
        && masterConnection.getType() != ConnectionType.BRIDGE) {
      throw new IllegalArgumentException(
          "Master connection not of master types: BOND, BRIDGE, or TEAM");
    }
    String conConfig =
        new SingleGenerator<ConnectionConfig>(context).generateConfig(connectionConfig);
    CompletableFuture<TaskResult> taskResultCompletableFuture =
        taskExecutor.executeTaskRequest(
            TaskRequest.builder("nmcli")
                .addCommand("con")
                .addCommand("add")
                .addAll(conConfig.split(" "))
                .addCommand("type")
                .addCommand(deviceToConnect.getDeviceType().toString())
                .addCommand("connection.slave-type")
                .addCommand(masterConnection.getType().toString())
                .addCommand("connection.master")
                .addCommand(masterConnection.getUuid())
                .addCommand("ifname")
                .addCommand(deviceToConnect.getDeviceName())
                .build());
    TaskResult taskResult =
        Try.of(taskResultCompletableFuture::get)
            .onFailure(
                throwable -> {
                  throw new RuntimeException(throwable);
                })
            .get();
    checkExitCodeAndThrow(taskResult);
    return getConnectionInfoByName(connectionConfig.getName());
  }

  /**
   * Linear search over a fresh full listing. With duplicate names the first match in the set's
   * iteration order wins, and no match throws.
   */
  @Override
  public ConnectionBasicInfo getConnectionInfoByName(final String name) {
    return List.ofAll(getAllConnections())
        .find(connectionBasicInfo -> Objects.equals(connectionBasicInfo.getConnectionName(), name))
        .getOrElseThrow(() -> new RuntimeException("Could not find Connection by name: " + name));
  }

  /**
   * UUID counterpart of getConnectionInfoByName; the modify methods use it to fetch current basic
   * info after a change.
   */
  private ConnectionBasicInfo getConnectionInfoByUUID(final String uuid) {
    return List.ofAll(getAllConnections())
        .find(connectionBasicInfo -> Objects.equals(connectionBasicInfo.getUuid(), uuid))
        .getOrElseThrow(() -> new RuntimeException("Could not find Connection by uuid: " + uuid));
  }

  /**
   * Refuses to bring up a connection that is already active, which costs one active listing first.
   * Activation targets the UUID, and the result is then looked up by name.
   */
  @Override
  public ConnectionBasicInfo setConnectionUp(final ConnectionBasicInfo connection) {
    if (isConnectionActive(connection)) {
      throw new RuntimeException("Connection: " + connection.getConnectionName() + " is already UP");
    }
    CompletableFuture<TaskResult> taskResultCompletableFuture =
        taskExecutor.executeTaskRequest(
            TaskRequest.builder()
                .addCommand("nmcli")
                .addCommand("con")
                .addCommand("up")
                .addCommand(connection.getUuid())
                .build());
    TaskResult taskResult =
        Try.of(taskResultCompletableFuture::get)
            .onFailure(
                throwable -> {
                  throw new RuntimeException(throwable);
                })
            .get();
    checkExitCodeAndThrow(taskResult);
    return getConnectionInfoByName(connection.getConnectionName());
  }

  /**
   * True when the active listing holds an entry with the same UUID; names are not compared.
   */
  @Override
  public boolean isConnectionActive(final ConnectionBasicInfo connection) {
    return List.ofAll(getActiveConnections())
        .find(connectionBasicInfo -> Objects.equals(connectionBasicInfo.getUuid(), connection.getUuid()))
        .isDefined();
  }

  /**
   * Mirror of setConnectionUp: throws when the connection is not active, otherwise deactivates it
   * by UUID and reads it again by name.
   */
  @Override
  public ConnectionBasicInfo setConnectionDown(final ConnectionBasicInfo connection) {
    if (!isConnectionActive(connection)) {
      throw new RuntimeException(
          "Connection: " + connection.getConnectionName() + " is already DOWN");
    }
    CompletableFuture<TaskResult> taskResultCompletableFuture =
        taskExecutor.executeTaskRequest(
            TaskRequest.builder()
                .addCommand("nmcli")
                .addCommand("con")
                .addCommand("down")
                .addCommand(connection.getUuid())
                .build());
    TaskResult taskResult =
        Try.of(taskResultCompletableFuture::get)
            .onFailure(
                throwable -> {
                  throw new RuntimeException(throwable);
                })
            .get();
    checkExitCodeAndThrow(taskResult);
    return getConnectionInfoByName(connection.getConnectionName());
  }

  /**
   * Deletes by UUID. Master types are first checked for slaves, which runs the full scan in
   * getSlavesForMaster, and deletion is refused while any slave remains; other types go straight
   * to nmcli.
   */
  @Override
  public void deleteConnection(final ConnectionBasicInfo connectionInfo) {
    if (connectionInfo.getType() == ConnectionType.BOND
        || connectionInfo.getType() == ConnectionType.TEAM
        || connectionInfo.getType() == ConnectionType.BRIDGE) {
      Set<SlaveConnection> slavesForMaster = getSlavesForMaster(connectionInfo);
      if (!slavesForMaster.isEmpty()) {
        throw new RuntimeException(
            "Connection: "
                + connectionInfo.getConnectionName()
                + " still has slaves attached, please delete slaves first");
      }
    }
    CompletableFuture<TaskResult> taskResultCompletableFuture =
        taskExecutor.executeTaskRequest(
            TaskRequest.builder()
                .addCommand("nmcli")
                .addCommand("con")
                .addCommand("delete")
                .addCommand(connectionInfo.getUuid())
                .build());
    TaskResult taskResult =
        Try.of(taskResultCompletableFuture::get)
            .onFailure(
                throwable -> {
                  throw new RuntimeException(throwable);
                })
            .get();
    checkExitCodeAndThrow(taskResult);
  }

  /**
   * Any non-zero exit aborts the operation. The message is the command's output lines joined with
   * a newline and a space, so nmcli's own error text reaches the caller.
   */
  private void checkExitCodeAndThrow(final TaskResult taskResult) {
    if (taskResult.getExitCode() != 0) {
      throw new RuntimeException(String.join("\n ", taskResult.getCommandLineOutput()));
    }
  }
}
