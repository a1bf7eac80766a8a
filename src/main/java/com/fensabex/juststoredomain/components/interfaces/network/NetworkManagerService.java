/*
 * Contract for network configuration on domain objects. Each change takes the existing connection,
 * team or bond together with the new settings or interface, and returns the resulting object. It
 * extends LoggingAvailable. Besides hostname access and listings of IP, Ethernet, team, bond and
 * all connections, it offers getAllMasterConnections, which NetworkManagerEntry has no counterpart
 * for.
 */
package com.fensabex.juststoredomain.components.interfaces.network;

import com.fensabex.juststoredomain.components.interfaces.logging.LoggingAvailable;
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
import com.fensabex.juststoredomain.model.network.master.MasterConnection;
import com.fensabex.juststoredomain.model.network.master.Slave;
import com.fensabex.juststoredomain.model.network.master.Team;
import com.fensabex.juststoredomain.model.network.master.TeamSettings;

import java.util.Set;

public interface NetworkManagerService extends LoggingAvailable {

    String getHostname();

    void setHostname(String hostname);

    void deleteConnection(ConnectionBase existingConnection);

    IPConnectionDomain modifyIPSettings(IPConnectionDomain connection, IPSettings ipSettings);

    EthernetConnection modifyEthernetConnection(EthernetConnection connection, EthernetSettings settings);

    ConnectionBase modifyInterfaceLink(ConnectionBase connection, Interface iface);

    ConnectionBase modifyConnectionActive(boolean active, ConnectionBase connection);

    ConnectionBase modifyConnection(ConnectionBase connection, ConnectionSettings connectionSettings);

    /**
     * Takes a fully built connection object, unlike NetworkManagerEntry.createConnection, which
     * takes the name, settings and uuid separately.
     */
    IPConnectionDomain createConnection(IPConnectionDomain newConnection);

    /**
     * Both the slave and its master are passed as objects, and the master is typed only as
     * MasterConnection.
     */
    Slave createSlave(Slave slave, MasterConnection master);

    Team createTeamMaster(Team teamMaster);

    Team modifyTeam(Team existingTeam, TeamSettings teamSettings);

    Bond createBondMaster(Bond bond);

    Bond modifyBond(Bond existingBond, BondSettings bondSettings);

    Set<IPConnectionDomain> getAllIPConnections();

    Set<EthernetConnection> getAllEthernetConnections();

    Set<Team> getAllTeamMasters();

    Set<Bond> getAllBondMasters();

    Set<Interface> getInterfaces();

    Set<EthernetInterface> getEthernetInterfaces();

    Set<ConnectionBase> getAllConnections();

    /**
     * Lists masters as MasterConnection, apart from the typed lists from getAllTeamMasters and
     * getAllBondMasters.
     */
    Set<MasterConnection> getAllMasterConnections();

}
