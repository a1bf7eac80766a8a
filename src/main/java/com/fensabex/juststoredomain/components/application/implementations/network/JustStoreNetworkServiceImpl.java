/*
 * Front end to a NetworkManagerService that checks arguments before delegating. The mutating
 * methods first validate their input, throwing IllegalArgumentException or RuntimeException on
 * null, empty, out-of-range or malformed values. They then resolve names to domain objects by
 * scanning the service's current collections, and only after that pass those objects to the
 * service. Each lookup throws when nothing matches, so an unknown name never reaches the service.
 * Read-only getters pass straight through. IP and hostname syntax rules are delegated to
 * IPHostNameValidator.
 */
package com.fensabex.juststoredomain.components.application.implementations.network;

import com.fensabex.juststoredomain.components.interfaces.network.NetworkManagerEntry;
import com.fensabex.juststoredomain.components.interfaces.network.NetworkManagerService;
import com.fensabex.juststoredomain.model.network.ConnectionBase;
import com.fensabex.juststoredomain.model.network.ConnectionSettings;
import com.fensabex.juststoredomain.model.network.EthernetConnection;
import com.fensabex.juststoredomain.model.network.EthernetInterface;
import com.fensabex.juststoredomain.model.network.EthernetSettings;
import com.fensabex.juststoredomain.model.network.IPAddress;
import com.fensabex.juststoredomain.model.network.IPConnectionDomain;
import com.fensabex.juststoredomain.model.network.IPMethod;
import com.fensabex.juststoredomain.model.network.IPSettings;
import com.fensabex.juststoredomain.model.network.Interface;
import com.fensabex.juststoredomain.model.network.master.Bond;
import com.fensabex.juststoredomain.model.network.master.BondSettings;
import com.fensabex.juststoredomain.model.network.master.BondingMode;
import com.fensabex.juststoredomain.model.network.master.MasterConnection;
import com.fensabex.juststoredomain.model.network.master.Slave;
import com.fensabex.juststoredomain.model.network.master.Team;
import com.fensabex.juststoredomain.model.network.master.TeamSettings;
import com.fensabex.juststoredomain.model.network.master.TeamingMode;

import io.vavr.collection.List;

import java.util.Objects;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JustStoreNetworkServiceImpl implements NetworkManagerEntry {

    @Autowired
    private NetworkManagerService service;

    @Override
    public String getHostname() {
        return service.getHostname();
    }

    @Override
    public void setHostname(final String hostname) {
        // Null is rejected here, before IPHostNameValidator sees the value.
        if (hostname == null) throw new IllegalArgumentException("Hostname cannot be null");
        if (IPHostNameValidator.isValidHostname(hostname))
            service.setHostname(hostname);
        else {
            throw new IllegalArgumentException("Hostname: " + hostname + " is not valid");
        }
    }

    @Override
    public IPConnectionDomain createConnection(final String newConnectionName, final IPSettings ipSettings, final String interfaceName) {
        // Only reorders the arguments for the private createConnection, which does all validation
        // and the device lookup.
        return createConnection(newConnectionName, interfaceName, ipSettings);
    }

    @Override
    public IPConnectionDomain createConnectionWithAutoIP(final String newConnectionName, final String interfaceName) {
        IPSettings ipSettings = new IPSettings();
        // Both IPv4 and IPv6 are set to AUTO, so marshalIPSettings needs no addresses and skips
        // every per-address check.
        ipSettings.setIpv6method(IPMethod.AUTO);
        ipSettings.setMethod(IPMethod.AUTO);
        return createConnection(newConnectionName, interfaceName, ipSettings);
    }

    @Override
    public IPConnectionDomain modifyIpSettings(final String connectionName, final IPSettings newSettings) {
        // Arguments are validated before the lookup, so bad input fails without scanning the
        // service's connections.
        marshalConnectionName(connectionName);
        marshalIPSettings(newSettings);

        // The name is searched only among getAllIPConnections.
        IPConnectionDomain connection = getIPConnectionByName(connectionName);

        return service.modifyIPSettings(connection, newSettings);
    }

    @Override
    public EthernetConnection modifyEthernetConnection(final String connectionName, final EthernetSettings newSettings) {
        marshalConnectionName(connectionName);
        marshalEthernetSettings(newSettings);

        EthernetConnection connection = getEthernetConnectionByName(connectionName);
        return service.modifyEthernetConnection(connection, newSettings);
    }

    @Override
    public ConnectionBase modifyConnection(final String connectionName, final ConnectionSettings settings) {
        marshalConnectionName(connectionName);
        marshalConnectionSettings(settings);

        // All connections are searched here, whatever their type.
        ConnectionBase connectionBase = getConnectionBaseByName(connectionName);

        return service.modifyConnection(connectionBase, settings);
    }

    @Override
    public ConnectionBase modifyConnectionName(final String connectionName, final String newConnectionName) {
        marshalConnectionName(connectionName);
        marshalConnectionName(newConnectionName);

        ConnectionBase connectionBase = getConnectionBaseByName(connectionName);

        // The new settings copy autoconnect and its priority from the current connection, so only
        // the name changes. Example: renaming office (autoconnect true, priority 5) to lan sends
        // name lan, true, 5.
        ConnectionSettings settings = new ConnectionSettings();
        settings.setAutoconnect(connectionBase.isAutoconnect());
        settings.setAutoConnectPriority(connectionBase.getAutoConnectPriority());
        settings.setName(newConnectionName);

        // Going through modifyConnection validates the settings again and looks the connection up
        // again by its old name.
        return modifyConnection(connectionName, settings);
    }

    private ConnectionBase getConnectionBaseByName(final String connectionName) {
        // Returns the first connection, in the set's iteration order, whose name equals the
        // argument exactly; comparison is case-sensitive.
        return List.ofAll(service.getAllConnections())
                .find(connectionBase -> connectionBase.getName().equals(connectionName))
                .getOrElseThrow(() -> new IllegalArgumentException("cannot find connection by name: " + connectionName));
    }

    private void marshalConnectionSettings(final ConnectionSettings settings) {
        if (settings == null) throw new RuntimeException("Connection Settings cannot be null");

        // An empty name is refused here with a RuntimeException before marshalConnectionName would
        // see it; that call then applies the 63-character limit.
        if (settings.getName() == null || settings.getName().isEmpty())
            throw new RuntimeException("Name cannot be null or empty");
        marshalConnectionName(settings.getName());

        // Zero is allowed; only negative priorities are refused.
        if (settings.getAutoConnectPriority() < 0)
            throw new RuntimeException("Autoconnect priority cannot be < 0");

    }

    @Override
    public ConnectionBase modifyConnectionActive(final boolean active, final String connectionName) {
        marshalConnectionName(connectionName);

        // The lookup runs before the service call, so an unknown name throws before the service is
        // reached.
        return service.modifyConnectionActive(active, getConnectionBaseByName(connectionName));
    }

    @Override
    public ConnectionBase modifyInterfaceLink(final String connectionName, final String interfaceName) {
        marshalConnectionName(connectionName);
        marshalDeviceName(interfaceName);

        // The connection is resolved before the device, so when both names are unknown the
        // connection error is the one reported.
        return service.modifyInterfaceLink(getConnectionBaseByName(connectionName), getDeviceByName(interfaceName));
    }

    @Override
    public void deleteConnection(final String connectionName) {
        marshalConnectionName(connectionName);

        ConnectionBase base = getConnectionBaseByName(connectionName);
        service.deleteConnection(base);
    }

    @Override
    public Team createTeamMaster(final String teamName, TeamingMode mode, final IPSettings ipSettings) {
        marshalConnectionName(teamName);
        marshalIPSettings(ipSettings);
        // The mode is checked after the name and IP settings, so errors in those take precedence.
        if (mode == null) throw new IllegalArgumentException("Teaming mode cannot be null");

        Team team = new Team();
        team.setName(teamName);
        team.setMode(mode);
        team.setIpSettings(ipSettings);

        return service.createTeamMaster(team);
    }

    @Override
    public Bond createBondMaster(final String bondName, BondingMode mode, final IPSettings ipSettings) {
        marshalConnectionName(bondName);
        marshalIPSettings(ipSettings);
        if(mode == null) throw new IllegalArgumentException("Bonding mode cannot be null");

        Bond bond = new Bond();
        bond.setName(bondName);
        bond.setBondingMode(mode);
        bond.setIpSettings(ipSettings);

        return service.createBondMaster(bond);
    }

    @Override
    public Slave createSlaveForMaster(final String masterName, final String newSlaveName, final String interfaceName) {
        marshalConnectionName(masterName);
        marshalConnectionName(newSlaveName);
        // The master is searched among getAllMasterConnections before the device is looked up.
        MasterConnection mc = findMasterByName(masterName);

        // Unlike the other methods, interfaceName skips marshalDeviceName; a null name matches no
        // device and ends in the not-found exception.
        Interface deviceByName = getDeviceByName(interfaceName);
        Slave slave = new Slave();
        slave.setName(newSlaveName);
        slave.setDevice(deviceByName);
        return service.createSlave(slave,mc);
    }

    private MasterConnection findMasterByName(final String masterName) {
        // Uses Objects.equals, so a master whose name is null is compared without throwing.
        return List.ofAll(service.getAllMasterConnections())
                .find(masterConnection -> Objects.equals(masterConnection.getName(), masterName))
                .getOrElseThrow(() -> new IllegalArgumentException("Cant find master by name: " + masterName));
    }

    @Override
    public Set<IPConnectionDomain> getAllIPConnections() {
        return service.getAllIPConnections();
    }

    @Override
    public Set<Team> getAllTeamMasters() {
        return service.getAllTeamMasters();
    }

    @Override
    public Set<Bond> getAllBondMasters() {
        return service.getAllBondMasters();
    }

    @Override
    public Set<ConnectionBase> getAllConnections() {
        return service.getAllConnections();
    }

    @Override
    public Set<EthernetConnection> getAllEthernetConnections() {
        return service.getAllEthernetConnections();
    }

    @Override
    public Set<Interface> getAllInterfaces() {
        return service.getInterfaces();
    }

    @Override
    public Set<EthernetInterface> getEthernetInterfaces() {
        return service.getEthernetInterfaces();
    }

    @Override
    public Team modifyTeamSettings(final TeamSettings settings, final String teamName) {
        marshalConnectionName(teamName);
        marshalTeamSettings(settings);

        // Searches getAllTeamMasters and throws RuntimeException, not IllegalArgumentException,
        // when no team has the name.
        Team connection = getAllTeamMasters()
                .stream()
                .filter(team -> team.getName().equals(teamName))
                .findFirst()
                .orElseThrow(() -> new RuntimeException("cannot find team with name: " + teamName));

        return service.modifyTeam(connection, settings);
    }

    private void marshalTeamSettings(TeamSettings settings) {
        if (settings == null) throw new RuntimeException("Team settings cannot be null");
        // Only the runner is required; the other team settings are passed on unchecked.
        if (settings.getRunner() == null) throw new RuntimeException("Runner cannot be null");
    }

    @Override
    public Bond modifyBondSettings(final BondSettings settings, final String bondName) {
        marshalConnectionName(bondName);
        marshalBondSettings(settings);

        // Same search and exception as for teams, over the bond masters.
        Bond connection = getAllBondMasters()
                .stream()
                .filter(team -> team.getName().equals(bondName))
                .findFirst()
                .orElseThrow(() -> new RuntimeException("cannot find bond with name: " + bondName));

        return service.modifyBond(connection, settings);
    }

    private void marshalBondSettings(final BondSettings settings) {
        if (settings == null) throw new RuntimeException("Bond settings cannot be null");
        // Only the bond type is required; the other bond settings are passed on unchecked.
        if (settings.getBondType() == null) throw new RuntimeException("Bond type cannot be null");
    }

    private void marshalEthernetSettings(final EthernetSettings newSettings) {
        if (newSettings == null) throw new RuntimeException("EthernetSettings cannot be null");
        // An MTU of 0 passes; only negative values are rejected.
        if (newSettings.getMtu() < 0) throw new RuntimeException("MTU cannot be < 0");
    }

    private EthernetConnection getEthernetConnectionByName(final String connectionName) {
        return List.ofAll(service.getAllEthernetConnections())
                .find(ipConnectionDomain -> Objects.equals(ipConnectionDomain.getName(), connectionName))
                .getOrElseThrow(() -> new IllegalArgumentException("Cannot find Connection by name: " + connectionName));
    }

    private IPConnectionDomain getIPConnectionByName(final String connectionName) {
        return List.ofAll(service.getAllIPConnections())
                .find(ipConnectionDomain -> Objects.equals(ipConnectionDomain.getName(), connectionName))
                .getOrElseThrow(() -> new IllegalArgumentException("Cannot find Connection by name: " + connectionName));
    }

    private IPConnectionDomain createConnection(final String newConnectionName, final String interfaceName, final IPSettings ipSettings) {
        // The IP settings, then the name, then the interface name are validated, so with several
        // bad arguments the IP settings error is thrown. The device must exist before a new
        // connection object is built.
        marshalIPSettings(ipSettings);
        marshalConnectionName(newConnectionName);
        marshalDeviceName(interfaceName);

        Interface deviceByName = getDeviceByName(interfaceName);

        IPConnectionDomain ipConnectionDomain = new IPConnectionDomain();
        ipConnectionDomain.setDevice(deviceByName);
        ipConnectionDomain.setIpSettings(ipSettings);
        ipConnectionDomain.setName(newConnectionName);

        return service.createConnection(ipConnectionDomain);
    }

    private void marshalIPSettings(final IPSettings ipSettings) {
        // Checks run in a fixed order: null object, null methods, MANUAL without addresses, then
        // per-value syntax. Example: method MANUAL with an empty address list throws at the
        // emptiness check before any address is parsed.
        if (ipSettings == null) throw new IllegalArgumentException("IP Settings cannot be null");
        if (ipSettings.getMethod() == null) throw new IllegalArgumentException("IP Method cannot be null");
        if (ipSettings.getIpv6method() == null) throw new IllegalArgumentException("IPV6 Method cannot be null");
        if (ipSettings.getMethod() == IPMethod.MANUAL && ipSettings.getAddresses().isEmpty())
            throw new IllegalArgumentException("IP Method cannot be MANUAL with no corresponding addresses");
        if (ipSettings.getIpv6method() == IPMethod.MANUAL && ipSettings.getIpv6addresses().isEmpty())
            throw new IllegalArgumentException("IPV6 Method cannot be MANUAL with no corresponding ipv6 addresses");

        // Addresses, DNS servers and gateway are inspected only under MANUAL, so with AUTO even
        // malformed entries pass. Each IPv4 address needs a prefix of 1-32 and a valid IP, while a
        // null or empty gateway is accepted.
        if (ipSettings.getMethod() == IPMethod.MANUAL) {
            ipSettings.getAddresses().forEach(this::marshalIPAddress);

            ipSettings.getDns().forEach(this::validateIP);

            if (ipSettings.getGateway() != null && !ipSettings.getGateway().isEmpty())
                validateIP(ipSettings.getGateway());
        }

        // IPv6 addresses are checked as plain strings with validateIPV6; no prefix range is
        // applied to them.
        if (ipSettings.getIpv6method() == IPMethod.MANUAL) {
            ipSettings.getIpv6addresses().forEach(this::validateIPV6);

            ipSettings.getIpv6dns().forEach(this::validateIPV6);

            if (ipSettings.getIpv6gateway() != null && !ipSettings.getIpv6gateway().isEmpty())
                validateIPV6(ipSettings.getIpv6gateway());
        }
    }

    private void marshalConnectionName(final String newConnectionName) {
        if (newConnectionName == null) throw new IllegalArgumentException("Connection name cannot be null");
        if (newConnectionName.isEmpty()) throw new IllegalArgumentException("Connection name cannot be empty");
        // Accepts lengths 1 to 63: a 63-character name passes and a 64-character one throws.
        if (newConnectionName.length() >= 64)
            throw new IllegalArgumentException("Connection name must not exceed length of 64 characters");
    }

    private void marshalDeviceName(final String deviceName) {
        // Only null is rejected here; any other name is left to getDeviceByName, which throws when
        // no interface has that exact name.
        if (deviceName == null) throw new IllegalArgumentException("Interface Name cannot be null");
    }

    private Interface getDeviceByName(final String deviceName) {
        // Searches getAllInterfaces, which returns service.getInterfaces rather than the Ethernet
        // interfaces alone.
        return List.ofAll(getAllInterfaces())
                .find(anInterface -> anInterface.getName().equals(deviceName))
                .getOrElseThrow(() -> new IllegalArgumentException("Cant find device by Name: " + deviceName));
    }

    private void marshalIPAddress(final IPAddress ipAddress) {
        // The prefix is checked before the address, so an entry with prefix 0 fails even if its IP
        // is valid.
        validatePrefix(ipAddress.getPrefix());
        validateIP(ipAddress.getIp());
    }

    private void validateIP(final String ip) {
        // Delegates the syntax rule to IPHostNameValidator and turns a false result into an
        // IllegalArgumentException naming the value.
        if (!IPHostNameValidator.isValidIP(ip)) {
            throw new IllegalArgumentException("IP: " + ip + " is invalid");
        }
    }

    private void validateIPV6(final String ipv6) {
        if (!IPHostNameValidator.isValidIPV6(ipv6)) {
            throw new IllegalArgumentException("IPV6: " + ipv6 + " is invalid");
        }
    }

    private void validatePrefix(final int prefix) {
        // Bounds are inclusive IPv4 prefix lengths: 1 and 32 pass, 0 and 33 throw.
        if (prefix < 1 || prefix > 32) {
            throw new IllegalArgumentException("Prefix: " + prefix + " is invalid, valid values are 1-32");
        }
    }

}
