/*
 * Contract for network configuration keyed by plain strings: connections are given by uuid or
 * name, and interfaces by uuid or name, while NetworkManagerService takes the domain objects
 * themselves. It covers the hostname, IP and Ethernet connections, team and bond masters with
 * their slaves, and listings of connections and interfaces. Each modify method returns the
 * connection type it changed.
 */
package com.fensabex.juststoredomain.components.interfaces.network;

import com.fensabex.juststoredomain.model.network.ConnectionBase;
import com.fensabex.juststoredomain.model.network.ConnectionSettings;
import com.fensabex.juststoredomain.model.network.EthernetConnection;
import com.fensabex.juststoredomain.model.network.EthernetInterface;
import com.fensabex.juststoredomain.model.network.EthernetSettings;
import com.fensabex.juststoredomain.model.network.IPConnectionDomain;
import com.fensabex.juststoredomain.model.network.IPSettings;
import com.fensabex.juststoredomain.model.network.Interface;
import com.fensabex.juststoredomain.model.network.master.Bond;
import com.fensabex.juststoredomain.model.network.master.BondSettings;
import com.fensabex.juststoredomain.model.network.master.BondingMode;
import com.fensabex.juststoredomain.model.network.master.Slave;
import com.fensabex.juststoredomain.model.network.master.Team;
import com.fensabex.juststoredomain.model.network.master.TeamSettings;
import com.fensabex.juststoredomain.model.network.master.TeamingMode;

import java.util.Set;

public interface NetworkManagerEntry {

    String getHostname();

    void setHostname(String hostname);

    /**
     * The caller supplies the uuid here, and createConnectionWithAutoIP takes one as well.
     * createTeamMaster and createBondMaster take none.
     */
    IPConnectionDomain createConnection(String name, IPSettings ipSettings, String uuid);

    IPConnectionDomain createConnectionWithAutoIP(String name, String uuid);

    IPConnectionDomain modifyIpSettings(String uuid, IPSettings ipSettings);

    EthernetConnection modifyEthernetConnection(String uuid, EthernetSettings ethernetSettings);

    ConnectionBase modifyConnection(String uuid, ConnectionSettings connectionSettings);

    ConnectionBase modifyConnectionName(String uuid, String newName);

    /**
     * Argument order differs between methods: here the flag comes before the uuid, and in
     * modifyTeamSettings and modifyBondSettings the settings come first.
     */
    ConnectionBase modifyConnectionActive(boolean active, String uuid);

    ConnectionBase modifyInterfaceLink(String uuid, String interfaceUuid);

    void deleteConnection(String uuid);

    Team createTeamMaster(String name, TeamingMode mode, IPSettings ipSettings);

    Bond createBondMaster(String name, BondingMode mode, IPSettings ipSettings);

    /**
     * Attaches an existing connection, given by its uuid, to a master. Both interfaces are passed
     * as strings rather than objects.
     */
    Slave createSlaveForMaster(String slaveUuid, String slaveInterface, String masterInterface);

    Set<IPConnectionDomain> getAllIPConnections();

    Set<Team> getAllTeamMasters();

    Set<Bond> getAllBondMasters();

    Set<ConnectionBase> getAllConnections();

    Set<EthernetConnection> getAllEthernetConnections();

    Set<Interface> getAllInterfaces();

    Set<EthernetInterface> getEthernetInterfaces();

    Team modifyTeamSettings(TeamSettings team, String uuid);

    Bond modifyBondSettings(BondSettings bond, String uuid);

}
