/*
 * Contract for querying host state (CPU, memory, file system usage, network interfaces, power
 * supplies, RAID and IPMI) plus two calls that act rather than read: identifyDevice and
 * setIPMIConfig. Every getter takes no argument except getDirectoryStat, which takes a path.
 */
package com.fensabex.juststoredomain.components.interfaces.monitoring;

import com.fensabex.juststoredomain.model.monitoring.CPUStatList;
import com.fensabex.juststoredomain.model.monitoring.DirectoryStat;
import com.fensabex.juststoredomain.model.monitoring.FileSystemStat;
import com.fensabex.juststoredomain.model.monitoring.FileSystemUsageStatList;
import com.fensabex.juststoredomain.model.monitoring.MemoryStat;
import com.fensabex.juststoredomain.model.monitoring.NetworkInterfaceStatList;
import com.fensabex.juststoredomain.model.monitoring.PowerSupplyStatList;
import com.fensabex.juststoredomain.model.monitoring.ipmi.IpmiConfig;
import com.fensabex.juststoredomain.model.monitoring.ipmi.IpmiInfo;
import com.fensabex.juststoredomain.model.monitoring.raid.RaidStatList;
import com.fensabex.juststoredomain.model.monitoring.raid.ReportedChannelStat;

import java.util.List;

public interface MonitoringService {

    CPUStatList getCpuStats();

    MemoryStat getMemoryStats();

    FileSystemUsageStatList getFileSystemUsageStats();

    NetworkInterfaceStatList getNetworkInterfaceStats();

    PowerSupplyStatList getPowerSupplyStats();

    RaidStatList getRaidStats();

    /**
     * A device is addressed by three values together: the controller id, the reported channel and
     * the device id. Nothing is returned to the caller.
     */
    void identifyDevice(int controllerId, ReportedChannelStat reportedChannelStat, int deviceId);

    List<String> getLocations();

    List<FileSystemStat> getFileSystems();

    DirectoryStat getDirectoryStat(String path);

    IpmiInfo getIPMIInfo();

    void setIPMIConfig(IpmiConfig ipmiConfig);

}
