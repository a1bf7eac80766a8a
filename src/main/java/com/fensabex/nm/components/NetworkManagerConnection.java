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
import com.fensabex.nm.model.converters.MasterType;

import io.vavr.control.Option;

import java.util.Set;

/**
 * Works on connections identified by ConnectionBasicInfo. The get*Data methods return None when
 * the connection is not of the asked kind, and the modify* methods take the previously read data
 * as their base.
 */
public interface NetworkManagerConnection {

    /**
     * Gets all network connections registered on system.
     *
     * @return All network connections registered on system.
     */
    Set<ConnectionBasicInfo> getAllConnections();

    /**
     * Gets all active connections.
     *
     * @return All active connections.
     */
    Set<ConnectionBasicInfo> getActiveConnections();

    /**
     * Gets all slave device connections for master connection matching provided connectionInfo specification.
     * @param connectionInfo The information describing the master connection
     * @return The slave connections of the master connection.
     */
    Set<SlaveConnection> getSlavesForMaster(ConnectionBasicInfo connectionInfo);


    /**
     * Answers for one connection, where getActiveConnections lists all of them.
     */
    boolean isConnectionActive(ConnectionBasicInfo connectionInfo);

    /**
     * Tries to get slave info for given connection. Only works for slave connections.
     * @param connectionInfo The information describing the slave connection.
     * @return Some(slave info) assuming the given connection describes a slave connection. Otherwise None.
     */
    Option<SlaveConnection> getSlaveData(ConnectionBasicInfo connectionInfo);

    /**
     * Tries to get ethernet info for given connection. Only works for ethernet connections.
     * @param connectionInfo The information describing the connection.
     * @return Some(Ethernet data) assuming the given connection describes a ethernet connection. Otherwise None.
     */
    Option<Ethernet> getEthernetData(ConnectionBasicInfo connectionInfo);

    /**
     * Updates the configuration of an ethernet connection.
     * @param config The data to modify the ethernet configuration
     * @param data Existing data to use as base for modifications and modify info.
     * @return The modified ethernet data.
     */
    Ethernet modifyEthernetConfig(EthernetConfig config, Ethernet data);

    /**
     * Tries to get ip info for given connection.
     * @param connectionInfo The information describing the connection.
     * @return Some(IP connection data with info) if IP info is available. Otherwise None.
     */
    Option<IPConnection> getIPData(ConnectionBasicInfo connectionInfo);

    /**
     * Updates ip data for an ip connection.
     * @param config The data to modify persistent IP configuration
     * @param ipConnection Existing data to use as base for modifications and modify info.
     * @return The modified IP connection data.
     */
    IPConnection modifyIPConfig(IPConfig config, IPConnection ipConnection);

    /**
     * Tries to get bond info for a bond master connection.
     * @param connectionInfo The information describing the master connection.
     * @return Some(BondMaster) if connection represents a bond master. Otherwise none.
     */
    Option<BondMaster> getBondData(ConnectionBasicInfo connectionInfo);

    /**
     * Updates options for bond master. Only applies to bond master connections.
     * @param config The data to modify persistent bond master configuration
     * @param bondMaster Existing data to use as base for modifications
     * @return The modified bond master data.
     */
    BondMaster modifyBondOptions(BondMasterConfig config, BondMaster bondMaster);

    /**
     * Tries to get team info for a team master connection.
     * @param connectionInfo The information describing the master connection.
     * @return Some(TeamMaster) if connection represents a team master. Otherwise none.
     */
    Option<TeamMaster> getTeamData(ConnectionBasicInfo connectionInfo);

    /**
     * Updates options for team master. Only applies to team master connections.
     * @param config The data to modify persistent team master configuration
     * @param teamMaster Existing data to use as base for modifications
     * @return The modified team master data.
     */
    TeamMaster modifyTeamOptions(TeamMasterConfig config, TeamMaster teamMaster);

    /**
     * Only updates the interface assigned for this connection.
     * @param connectionInfo The information describing the connection to be modified.
     * @param assignment The device to be assigned to connection.
     * @return The modified connection.
     */
    Connection modifyDeviceLink(ConnectionBasicInfo connectionInfo, Device assignment);

    /**
     * Updates the persistent configuration of a connection.
     * @param config The data to modify with persistent configuration
     * @param connection The existing data to use as a base for modification
     * @return The modified connection data.
     */
    Connection modifyConnection(ConnectionConfig config, Connection connection);

    /**
     * Poll interface assignment on demand.
     * @param connectionInfo The information describing the connection.
     * @return The currently assigned interface (might be no interface assigned).
     */
    Device getAssignedDevice(ConnectionBasicInfo connectionInfo);

    /**
     * Unlike the Option-returning getters, this returns a Connection directly for any kind of
     * connection.
     */
    Connection getConnectionInfo(ConnectionBasicInfo connectionInfo);

    /**
     * The device is passed in, so the new connection can be bound to that interface. The returned
     * info is the key to use with the other methods of this interface.
     */
    ConnectionBasicInfo createAppropriateDeviceConnection(ConnectionConfig connectionConfig, IPConfig ipConfig, Device device);

    /**
     * Creates a bond or team master by type. Its slaves are added afterwards through
     * createAppropriateDeviceSlaveConnection.
     */
    ConnectionBasicInfo createMasterConnection(ConnectionConfig connectionConfig, IPConfig ipConfig, MasterType type);

    /**
     * The master is identified by its info, so it has to exist before slaves are attached. A slave
     * connection takes no IPConfig.
     */
    ConnectionBasicInfo createAppropriateDeviceSlaveConnection(ConnectionBasicInfo masterConnectionInfo, ConnectionConfig connectionConfig, Device device);

    /**
     * Returns connection info so the caller can keep working with the connection through the other
     * methods.
     */
    ConnectionBasicInfo setConnectionUp(ConnectionBasicInfo connectionInfo);

    ConnectionBasicInfo setConnectionDown(ConnectionBasicInfo connectionInfo);

    /**
     * After deletion the given info no longer identifies a connection for the other methods.
     */
    void deleteConnection(ConnectionBasicInfo connectionInfo);

    /**
     * Lookup by plain name, for callers that hold no ConnectionBasicInfo yet.
     */
    ConnectionBasicInfo getConnectionInfoByName(String connectionName);
}
