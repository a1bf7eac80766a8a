/*
 * Implements the domain NetworkManagerService on top of the nm library's connection, device and
 * general components. Most write operations follow one path: resolve the domain object's name to
 * backend connection info, map domain settings to a backend config with configTransformer, apply
 * it, map the backend result back with modelTransformer, then call populateDeviceAndActive to fill
 * in the active flag and the attached Interface. Interfaces are enriched with sysfs values from
 * InterfaceInfoReader and, for Ethernet, with EthtoolReader data. A startup check stops the JVM if
 * the backend status query fails.
 */
package com.fensabex.networkmanagerservice.components;

import com.fensabex.juststoredomain.components.interfaces.network.NetworkManagerService;
import com.fensabex.juststoredomain.model.network.ConnectionBase;
import com.fensabex.juststoredomain.model.network.ConnectionSettings;
import com.fensabex.juststoredomain.model.network.DeviceType;
import com.fensabex.juststoredomain.model.network.DuplexType;
import com.fensabex.juststoredomain.model.network.EthernetConnection;
import com.fensabex.juststoredomain.model.network.EthernetInterface;
import com.fensabex.juststoredomain.model.network.EthernetSettings;
import com.fensabex.juststoredomain.model.network.IPConnectionDomain;
import com.fensabex.juststoredomain.model.network.IPSettings;
import com.fensabex.juststoredomain.model.network.Interface;
import com.fensabex.juststoredomain.model.network.master.Bond;
import com.fensabex.juststoredomain.model.network.master.BondSettings;
import com.fensabex.juststoredomain.model.network.master.MasterConnection;
import com.fensabex.juststoredomain.model.network.master.Slave;
import com.fensabex.juststoredomain.model.network.master.Team;
import com.fensabex.juststoredomain.model.network.master.TeamSettings;
import com.fensabex.networkmanagerservice.ethtool.EthtoolReader;
import com.fensabex.networkmanagerservice.model.EthtoolInfo;
import com.fensabex.networkmanagerservice.transformers.ConfigTransformer;
import com.fensabex.networkmanagerservice.transformers.ModelTransformer;
import com.fensabex.nm.components.NetworkManagerConnection;
import com.fensabex.nm.components.NetworkManagerDevice;
import com.fensabex.nm.components.NetworkManagerGeneral;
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

import io.vavr.collection.List;
import io.vavr.control.Option;
import io.vavr.control.Try;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NetworkManagerServiceImpl implements NetworkManagerService {

    private static final Logger log = LoggerFactory.getLogger(NetworkManagerServiceImpl.class);

    /**
     * Injected collaborators: nmConnection serves every connection profile operation, nmDevice
     * device listing and lookup by name, nmGeneral status and hostname.
     */
    @Autowired
    private NetworkManagerConnection nmConnection;
    @Autowired
    private NetworkManagerDevice nmDevice;
    @Autowired
    private NetworkManagerGeneral nmGeneral;
    @Autowired
    private ConfigTransformer configTransformer;
    @Autowired
    private ModelTransformer modelTransformer;
    /**
     * Supplies speed, duplex and carrier values, all read in getInterfaceProperties.
     */
    @Autowired
    private InterfaceInfoReader speedRead;
    @Autowired
    private EthtoolReader ethtoolReader;

    /**
     * Runs once after injection; any RuntimeException from the status query is logged and the JVM
     * exits with code 1, so the application does not carry on without a working backend.
     */
    @PostConstruct
    private void checkNetworkManager() {
        try {
            nmGeneral.getStatus();
        } catch (RuntimeException e) {
            log.error("nmcli returned error on startup", e);
            log.error("nmcli error, aborting launch...");
            System.exit(1);
        }
    }

    @Override
    public String getHostname() {
        return nmGeneral.getHostname();
    }

    /**
     * Null and empty names are rejected with IllegalArgumentException before the backend is
     * called; any other string, whitespace included, is passed on unchanged.
     */
    @Override
    public void setHostname(final String hostname) {
        if (hostname == null) {
            throw new IllegalArgumentException("Hostname cannot be null");
        }
        if (hostname.isEmpty()) {
            throw new IllegalArgumentException("Hostname cannot be empty");
        }
        nmGeneral.setHostname(hostname);
    }

    /**
     * Only the name of the domain object is used: it is resolved to current backend info, and that
     * info is what gets deleted.
     */
    @Override
    public void deleteConnection(final ConnectionBase connection) {
        nmConnection.deleteConnection(nmConnection.getConnectionInfoByName(connection.getName()));
    }

    /**
     * An empty IP data Option means the connection's type carries no IP settings, which ends in a
     * RuntimeException naming that type. Otherwise the new settings are mapped to an IPConfig and
     * applied, the result is mapped back, and the connection is bounced if active so it runs with
     * the change.
     */
    @Override
    public IPConnectionDomain modifyIPSettings(final IPConnectionDomain connection, final IPSettings newSettings) {
        ConnectionBasicInfo connectionInfoByName = nmConnection.getConnectionInfoByName(connection.getName());
        Option<IPConnection> ipData = nmConnection.getIPData(connectionInfoByName);
        if (ipData.isDefined()) {
            IPConnection connection1 = nmConnection
                    .modifyIPConfig(configTransformer.getMapper().map(newSettings, IPConfig.class), ipData.get());
            IPConnectionDomain domain = modelTransformer.getMapper().map(connection1, IPConnectionDomain.class);
            //Restart the connection if it is active
            resetConnection(connectionInfoByName);
            // The device name is taken from the IP data read before the modification, and the
            // active flag is read after the restart.
            populateDeviceAndActive(domain, connectionInfoByName, ipData.get());
            return domain;
        } else {
            throw new RuntimeException("Connection: " + connection
                    .getName() + " does not support IP Connections, is of type: " + connectionInfoByName.getType());
        }
    }

    /**
     * Inactive connections are left untouched, so changing IP settings never brings a down
     * connection up; an active one is taken down first and then up again.
     */
    private void resetConnection(ConnectionBasicInfo basicInfo) {
        boolean connectionActive = nmConnection.isConnectionActive(basicInfo);//is it active?
        if (!connectionActive) {
            return;//stop
        }
        modifyConnectionActiveInternal(false, basicInfo); //set to inactive
        modifyConnectionActiveInternal(true, basicInfo); //set to active
    }

    /**
     * Same lookup, map and apply path as modifyIPSettings, but without resetConnection, so an
     * active connection is not taken down and up here.
     */
    @Override
    public EthernetConnection modifyEthernetConnection(final EthernetConnection connection,
            final EthernetSettings newSettings) {
        ConnectionBasicInfo connectionInfoByName = nmConnection.getConnectionInfoByName(connection.getName());
        Option<Ethernet> ethernetData = nmConnection.getEthernetData(connectionInfoByName);
        if (ethernetData.isDefined()) {
            Ethernet connection1 = nmConnection
                    .modifyEthernetConfig(configTransformer.getMapper().map(newSettings, EthernetConfig.class),
                            ethernetData.get());
            EthernetConnection domain = modelTransformer.getMapper().map(connection1, EthernetConnection.class);
            populateDeviceAndActive(domain, connectionInfoByName, ethernetData.get());
            return domain;
        } else {
            throw new RuntimeException(
                    "Connection: " + connection
                            .getName() + " does not support Ethernet Connection, is of type: " + connectionInfoByName
                            .getType());
        }
    }

    /**
     * The connection info is read a second time after the link change, so populateDeviceAndActive
     * sees the currently connected device and active state as they are after modifyDeviceLink
     * rather than before it.
     */
    @Override
    public ConnectionBase modifyInterfaceLink(final ConnectionBase connection, final Interface device) {
        ConnectionBasicInfo connectionInfoByName = nmConnection.getConnectionInfoByName(connection.getName());
        Connection connection1 = nmConnection
                .modifyDeviceLink(connectionInfoByName, nmDevice.getDeviceByName(device.getName()));
        ConnectionBasicInfo info = nmConnection.getConnectionInfoByName(connection.getName());
        ConnectionBase domain = modelTransformer.getMapper().map(connection1, ConnectionBase.class);
        populateDeviceAndActive(domain, info, connection1);

        return domain;
    }

    /**
     * The returned object is rebuilt by getConnectionBase, which re-reads the full connection and
     * its active state, so it reflects the up or down change just made.
     */
    @Override
    public ConnectionBase modifyConnectionActive(final boolean active, ConnectionBase connection) {
        ConnectionBasicInfo connectionInfoByName = nmConnection.getConnectionInfoByName(connection.getName());
        modifyConnectionActiveInternal(active, connectionInfoByName);
        return getConnectionBase(connectionInfoByName);
    }

    /**
     * Not part of the domain interface; true maps to setConnectionUp and false to
     * setConnectionDown. resetConnection calls it twice in sequence.
     */
    public void modifyConnectionActiveInternal(final boolean active, ConnectionBasicInfo basicInfo) {
        if (active) {
            nmConnection.setConnectionUp(basicInfo);
        } else {
            nmConnection.setConnectionDown(basicInfo);
        }

    }

    /**
     * The full Connection is fetched first because the backend modify call takes it as the target
     * for the mapped ConnectionConfig.
     */
    @Override
    public ConnectionBase modifyConnection(final ConnectionBase connection,
            final ConnectionSettings newSettings) {
        ConnectionBasicInfo connectionInfoByName = nmConnection.getConnectionInfoByName(connection.getName());
        Connection connectionInfo = nmConnection.getConnectionInfo(connectionInfoByName);
        Connection conRet = nmConnection.modifyConnection(
                configTransformer.getMapper().map(newSettings, ConnectionConfig.class), connectionInfo);
        ConnectionBase domain = modelTransformer.getMapper().map(conRet, ConnectionBase.class);
        populateDeviceAndActive(domain, connectionInfoByName, conRet);
        return domain;
    }

    /**
     * The name check runs first so a duplicate fails before anything is created. The domain object
     * is mapped twice, once into general connection settings and once into IP settings, and both
     * go to the backend with the device resolved by name. IP data is then re-read from the new
     * connection's info; Option.get throws NoSuchElementException if it is empty.
     */
    @Override
    public IPConnectionDomain createConnection(final IPConnectionDomain connection) {
        checkConnectionNameDoesntExist(connection.getName());//if this exists, it will fail otherwise

        ConnectionConfig connectionConfig = configTransformer.getMapper().map(connection, ConnectionConfig.class);
        IPConfig ipConfig = configTransformer.getMapper().map(connection, IPConfig.class);
        Device device = nmDevice.getDeviceByName(connection.getDevice().getName());
        ConnectionBasicInfo basicInfo = nmConnection
                .createAppropriateDeviceConnection(connectionConfig, ipConfig, device);
        Option<IPConnection> ipConnection = nmConnection.getIPData(basicInfo);
        // The IPConnection is passed twice, as the mapping source and as the Connection whose
        // assigned device populateDeviceAndActive reads.
        return createIPConnectionDomainObject(ipConnection.get(), basicInfo, ipConnection.get());

    }

    /**
     * Linear scan of all connections comparing names with Objects.equals, so the match is exact
     * and case-sensitive: with eth0-static present, creating eth0-static throws
     * IllegalArgumentException while eth0-Static passes.
     */
    private void checkConnectionNameDoesntExist(final String name) {
        if (!List.ofAll(nmConnection.getAllConnections()).find(
                connectionBasicInfo -> Objects.equals(connectionBasicInfo.getConnectionName(), name))
                .isEmpty()) {
            throw new IllegalArgumentException("Connection with the name: " + name + " already exists");
        }
    }

    /**
     * Shared by createConnection and getAllIPConnections so both return objects built the same
     * way.
     */
    private IPConnectionDomain createIPConnectionDomainObject(final IPConnection ipConnection,
            final ConnectionBasicInfo basicInfo, Connection connection) {
        IPConnectionDomain domain = modelTransformer.getMapper().map(ipConnection, IPConnectionDomain.class);
        populateDeviceAndActive(domain, basicInfo, connection);
        return domain;
    }

    /**
     * The master is resolved by its name and passed to the backend together with the slave's
     * settings and device. The result is mapped straight from the returned basic info, without
     * populateDeviceAndActive, so this method sets no active flag or device on it.
     */
    @Override
    public Slave createSlave(final Slave slave, final MasterConnection masterConnection) {
        checkConnectionNameDoesntExist(slave.getName());//if this exists, it will fail otherwise

        ConnectionConfig connectionConfig = configTransformer.getMapper().map(slave, ConnectionConfig.class);
        Device device = nmDevice.getDeviceByName(slave.getDevice().getName());
        ConnectionBasicInfo connectionInfoByName = nmConnection.getConnectionInfoByName(masterConnection.getName());
        ConnectionBasicInfo createdSlave = nmConnection
                .createAppropriateDeviceSlaveConnection(connectionInfoByName, connectionConfig, device);
        return modelTransformer.getMapper().map(createdSlave, Slave.class);
    }

    /**
     * The master connection is created with general and IP settings, its team data is read back,
     * and team options from the same Team are applied to it. The value returned by
     * modifyTeamOptions is dropped; getTeam reads everything again, including slaves and device.
     */
    @Override
    public Team createTeamMaster(final Team team) {
        checkConnectionNameDoesntExist(team.getName());//if this exists, it will fail otherwise
        ConnectionConfig connectionConfig = configTransformer.getMapper().map(team, ConnectionConfig.class);
        IPConfig ipConfig = configTransformer.getMapper().map(team, IPConfig.class);
        ConnectionBasicInfo masterConnection = nmConnection
                .createMasterConnection(connectionConfig, ipConfig, MasterType.TEAM);
        Option<TeamMaster> teamData = nmConnection.getTeamData(masterConnection);
        TeamMasterConfig teamMasterConfig = configTransformer.getMapper().map(team, TeamMasterConfig.class);
        nmConnection.modifyTeamOptions(teamMasterConfig, teamData.get());
        return getTeam(masterConnection);
    }

    /**
     * A connection without team data ends in a RuntimeException naming its type. The returned Team
     * is mapped from the modified TeamMaster and setSlaves is not called here, unlike getTeam; its
     * device comes from the team data read before the change.
     */
    @Override
    public Team modifyTeam(final Team team, final TeamSettings teamSettings) {
        ConnectionBasicInfo connectionInfoByName = nmConnection.getConnectionInfoByName(team.getName());
        Option<TeamMaster> teamData = nmConnection.getTeamData(connectionInfoByName);
        if (teamData.isDefined()) {
            TeamMaster teamMaster = nmConnection.modifyTeamOptions(
                    configTransformer.getMapper().map(teamSettings, TeamMasterConfig.class), teamData.get());
            Team domain = modelTransformer.getMapper().map(teamMaster, Team.class);
            populateDeviceAndActive(domain, connectionInfoByName, teamData.get());
            return domain;
        } else {
            throw new RuntimeException(
                    "Connection: " + connectionInfoByName
                            .getConnectionName() + " does not support Team connection, is of type: " + connectionInfoByName
                            .getType());
        }
    }

    /**
     * Same sequence as createTeamMaster with MasterType.BOND and bond options; the result comes
     * from getBond.
     */
    @Override
    public Bond createBondMaster(final Bond bond) {
        checkConnectionNameDoesntExist(bond.getName());//if this exists, it will fail otherwise
        ConnectionConfig connectionConfig = configTransformer.getMapper().map(bond, ConnectionConfig.class);
        IPConfig ipConfig = configTransformer.getMapper().map(bond, IPConfig.class);
        ConnectionBasicInfo masterConnection = nmConnection
                .createMasterConnection(connectionConfig, ipConfig, MasterType.BOND);
        Option<BondMaster> bondData = nmConnection.getBondData(masterConnection);
        BondMasterConfig bondMasterConfig = configTransformer.getMapper().map(bond, BondMasterConfig.class);
        nmConnection.modifyBondOptions(bondMasterConfig, bondData.get());
        return getBond(masterConnection);
    }

    /**
     * Mirrors modifyTeam for bonds: a non-bond connection throws a RuntimeException, and setSlaves
     * is not called on the returned Bond.
     */
    @Override
    public Bond modifyBond(final Bond bond, final BondSettings bondSettings) {
        ConnectionBasicInfo connectionInfoByName = nmConnection.getConnectionInfoByName(bond.getName());
        Option<BondMaster> bondData = nmConnection.getBondData(connectionInfoByName);
        if (bondData.isDefined()) {
            BondMaster bondMaster = nmConnection.modifyBondOptions(
                    configTransformer.getMapper().map(bondSettings, BondMasterConfig.class), bondData.get());
            Bond domain = modelTransformer.getMapper().map(bondMaster, Bond.class);
            populateDeviceAndActive(domain, connectionInfoByName, bondData.get());
            return domain;
        } else {
            throw new RuntimeException(
                    "Connection: " + connectionInfoByName
                            .getConnectionName() + " does not support Bond connection, is of type: " + connectionInfoByName
                            .getType());
        }
    }

    /**
     * Probes every connection for IP data and keeps only those that have it; with none, the result
     * is an empty set.
     */
    @Override
    public Set<IPConnectionDomain> getAllIPConnections() {
        Set<IPConnectionDomain> domains = new HashSet<>();
        Set<ConnectionBasicInfo> allConnections = nmConnection.getAllConnections();
        allConnections.forEach(connectionBasicInfo -> {
            Option<IPConnection> ipData = nmConnection.getIPData(connectionBasicInfo);
            if (ipData.isDefined()) {
                IPConnectionDomain ipConnectionDomain = createIPConnectionDomainObject(ipData
                        .get(), connectionBasicInfo, ipData.get());
                domains.add(ipConnectionDomain);
            }
        });
        return domains;
    }

    /**
     * Same probe as getAllIPConnections, using Ethernet data instead.
     */
    @Override
    public Set<EthernetConnection> getAllEthernetConnections() {
        Set<EthernetConnection> domains = new HashSet<>();
        Set<ConnectionBasicInfo> allConnections = nmConnection.getAllConnections();
        allConnections.forEach(connectionBasicInfo -> {
            Option<Ethernet> ethernetData = nmConnection.getEthernetData(connectionBasicInfo);
            if (ethernetData.isDefined()) {
                EthernetConnection ipConnectionDomain = createEthernetConnectionDomainObject(ethernetData
                        .get(), connectionBasicInfo, ethernetData.get());
                domains.add(ipConnectionDomain);
            }
        });
        return domains;
    }

    private EthernetConnection createEthernetConnectionDomainObject(final Ethernet ethernet,
            final ConnectionBasicInfo basicInfo, Connection connection) {
        EthernetConnection domain = modelTransformer.getMapper().map(ethernet, EthernetConnection.class);
        populateDeviceAndActive(domain, basicInfo, connection);
        return domain;
    }

    /**
     * Selects masters by the TEAM type in the basic info rather than probing team data, so getTeam
     * relies on each TEAM-typed connection returning defined team data.
     */
    public Set<Team> getAllTeamMasters() {
        Set<ConnectionBasicInfo> allConnections = nmConnection.getAllConnections();
        Set<Team> teams = new HashSet<>();
        allConnections.forEach(connectionBasicInfo -> {
            if (connectionBasicInfo.getType() == ConnectionType.TEAM) {
                Team teamDomain = getTeam(connectionBasicInfo);
                teams.add(teamDomain);
            }
        });
        return teams;
    }

    /**
     * Bond counterpart of getAllTeamMasters, selecting on ConnectionType.BOND.
     */
    public Set<Bond> getAllBondMasters() {
        Set<ConnectionBasicInfo> allConnections = nmConnection.getAllConnections();
        Set<Bond> bonds = new HashSet<>();
        allConnections.forEach(connectionBasicInfo -> {
            if (connectionBasicInfo.getType() == ConnectionType.BOND) {
                Bond bondDomain = getBond(connectionBasicInfo);
                bonds.add(bondDomain);
            }
        });
        return bonds;
    }

    /**
     * Each backend device is mapped to an Interface and, for supported device types, filled with
     * sysfs speed, duplex and carrier values before the list becomes a Java Set.
     */
    @Override
    public Set<Interface> getInterfaces() {
        return List.ofAll(nmDevice.getDevices()).map(
                device -> {
                    Interface anInterface = modelTransformer.getMapper().map(device, Interface.class);
                    getInterfaceProperties(anInterface);
                    return anInterface;
                }
        ).toJavaSet();
    }

    /**
     * Builds on getInterfaces, so sysfs values are read for every device before non-Ethernet ones
     * are filtered out; each Ethernet Interface is then mapped to an EthernetInterface and given
     * ethtool data.
     */
    @Override
    public Set<EthernetInterface> getEthernetInterfaces() {
        return getInterfaces().stream().
                filter(anInterface -> anInterface.getDeviceType() == DeviceType.ETHERNET).
                map(anInterface -> {
                    EthernetInterface eInter = modelTransformer.getMapper().map(anInterface, EthernetInterface.class);
                    getAdditionalEthernetInterfaceProperties(eInter);
                    return eInter;
                }).collect(Collectors.toSet());
    }

    /**
     * The two-argument map writes the ethtool values into the existing eInter instead of returning
     * a new object.
     */
    private void getAdditionalEthernetInterfaceProperties(EthernetInterface eInter) {
        EthtoolInfo ethtoolInfo = ethtoolReader.getEthtoolInfo(eInter.getName());
        modelTransformer.getMapper().map(ethtoolInfo, eInter);
    }

    /**
     * Only bond, Ethernet, team, bridge and Wi-Fi devices are read; other types, including
     * NOT_FOUND placeholders, keep whatever the mapper gave them. On read failure the values are
     * -1.0 for speed, false for carrier and UNKNOWN for duplex.
     */
    private void getInterfaceProperties(Interface anInterface) {
        if (anInterface.getDeviceType() == DeviceType.BOND || anInterface.getDeviceType() == DeviceType.ETHERNET ||
                anInterface.getDeviceType() == DeviceType.TEAM || anInterface.getDeviceType() == DeviceType.BRIDGE ||
                anInterface.getDeviceType() == DeviceType.WIFI) {
            anInterface.setSpeed(speedRead.getInterfaceSpeed(anInterface.getName()));
            // The sysfs text is upper-cased to match enum constant names, e.g. full becomes FULL;
            // Enum.valueOf throws IllegalArgumentException when no constant has that name.
            anInterface.setDuplex(DuplexType.valueOf(speedRead.getDuplexType(anInterface.getName()).toUpperCase()));
            anInterface.setCarrier(speedRead.getCarrier(anInterface.getName()));
        }

    }

    /**
     * Each connection goes through getConnectionBase, costing one full connection read, one active
     * check and possibly one device lookup per connection.
     */
    @Override
    public Set<ConnectionBase> getAllConnections() {
        return List.ofAll(nmConnection.getAllConnections()).map(this::getConnectionBase).toJavaSet();
    }

    /**
     * Bonds come first and teams are appended, then the combined list becomes a Java Set of
     * MasterConnection.
     */
    @Override
    public Set<MasterConnection> getAllMasterConnections() {
        List<MasterConnection> conns = List.ofAll(getAllBondMasters());
        return conns.appendAll(getAllTeamMasters()).toJavaSet();
    }

    /**
     * Slaves are read separately and mapped one by one before the device and active state are
     * filled; bondData.get throws NoSuchElementException if the connection has no bond data.
     */
    private Bond getBond(final ConnectionBasicInfo connectionBasicInfo) {
        Set<SlaveConnection> slavesForMaster = nmConnection.getSlavesForMaster(connectionBasicInfo);
        Option<BondMaster> bondData = nmConnection.getBondData(connectionBasicInfo);
        Bond bondDomain = modelTransformer.getMapper().map(bondData.get(), Bond.class);
        Set<Slave> slaves = List.ofAll(slavesForMaster)
                .map(slaveConnection -> modelTransformer.getMapper().map(slaveConnection, Slave.class)).toJavaSet();
        bondDomain.setSlaves(slaves);
        populateDeviceAndActive(bondDomain, connectionBasicInfo, bondData.get());
        return bondDomain;
    }

    /**
     * Team version of getBond, with the same NoSuchElementException when team data is absent.
     */
    private Team getTeam(final ConnectionBasicInfo connectionBasicInfo) {
        Set<SlaveConnection> slavesForMaster = nmConnection.getSlavesForMaster(connectionBasicInfo);
        Option<TeamMaster> teamData = nmConnection.getTeamData(connectionBasicInfo);
        Team teamDomain = modelTransformer.getMapper().map(teamData.get(), Team.class);
        Set<Slave> slaves = List.ofAll(slavesForMaster)
                .map(slaveConnection -> modelTransformer.getMapper().map(slaveConnection, Slave.class)).toJavaSet();
        teamDomain.setSlaves(slaves);
        populateDeviceAndActive(teamDomain, connectionBasicInfo, teamData.get());
        return teamDomain;
    }

    /**
     * Builds the base domain object from the full connection info, which also holds autoconnect and
     * its priority, and finds the assigned device with it.
     */
    private ConnectionBase getConnectionBase(final ConnectionBasicInfo connectionBasicInfo) {
        Connection connectionInfo = nmConnection.getConnectionInfo(connectionBasicInfo);
        ConnectionBase domain = modelTransformer.getMapper().map(connectionInfo, ConnectionBase.class);
        populateDeviceAndActive(domain, connectionBasicInfo, connectionInfo);
        return domain;
    }

    /**
     * Sets active from the basic info, then chooses the device name: the connection's assigned
     * device first, else the currently connected one, e.g. assigned empty and connected enp3s0
     * gives enp3s0. If both are empty, no device is set. Both names must be non-null, since
     * isEmpty is called on them.
     */
    private void populateDeviceAndActive(final ConnectionBase domain, final ConnectionBasicInfo basicInfo,
            final Connection connectionInfo) {
        boolean connectionActive = nmConnection.isConnectionActive(basicInfo);
        domain.setActive(connectionActive);
        String assignedDeviceName = connectionInfo.getAssignedDevice();
        if (assignedDeviceName.isEmpty()) {
            assignedDeviceName = basicInfo.getCurrentlyConnectedDevice();
        }
        if (!assignedDeviceName.isEmpty()) {
            // Copied into a never-reassigned local because the lambda below may only capture
            // effectively final variables, and assignedDeviceName may have been reassigned above.
            String finalAssignedDeviceName = assignedDeviceName;
            //Fall back to a placeholder interface when the device cannot be looked up
            Interface interf = Try.of(() -> modelTransformer.getMapper()
                    .map(nmDevice.getDeviceByName(finalAssignedDeviceName),
                            Interface.class)).getOrElseGet((throwable) -> {
                // Any non-fatal exception from the lookup or the mapping is caught by Try, and the
                // placeholder keeps the name so callers still see which device was meant.
                Interface in = new Interface();
                in.setName(finalAssignedDeviceName);
                in.setDeviceType(DeviceType.NOT_FOUND);
                return in;
            });
            // For a NOT_FOUND placeholder this adds nothing, since that type is not among those
            // getInterfaceProperties reads.
            getInterfaceProperties(interf);
            domain.setDevice(interf);
        }

    }

    /**
     * Fixed name identifying this implementation of the service.
     */
    @Override
    public String getServiceName() {
        return "NetworkManager";
    }

}
