/*
 * Serves host monitoring data by reading raw values from the system, IPMI tool, IPMI config and
 * arcconf components and turning them into domain stat objects. Most results go through one shared
 * ModelMapper, and RAID controllers go through RaidControllerTransformer. Several results are
 * wrapped in list holder types. IPMI reads and writes are serialized by a fair reentrant lock.
 * setIPMIConfig validates its input, takes the lock, reads the current settings through
 * getIPMIInfo and then writes only the fields that differ.
 */
package com.fensabex.systemmonitoring.service;

import com.fensabex.juststoredomain.components.interfaces.monitoring.MonitoringService;
import com.fensabex.juststoredomain.model.monitoring.CPUStat;
import com.fensabex.juststoredomain.model.monitoring.CPUStatList;
import com.fensabex.juststoredomain.model.monitoring.DirectoryStat;
import com.fensabex.juststoredomain.model.monitoring.FileSystemStat;
import com.fensabex.juststoredomain.model.monitoring.FileSystemUsageStatList;
import com.fensabex.juststoredomain.model.monitoring.FilesystemUsageStat;
import com.fensabex.juststoredomain.model.monitoring.MemoryStat;
import com.fensabex.juststoredomain.model.monitoring.NetworkInterfaceStat;
import com.fensabex.juststoredomain.model.monitoring.NetworkInterfaceStatList;
import com.fensabex.juststoredomain.model.monitoring.PowerSupplyStat;
import com.fensabex.juststoredomain.model.monitoring.PowerSupplyStatList;
import com.fensabex.juststoredomain.model.monitoring.ipmi.IpmiConfig;
import com.fensabex.juststoredomain.model.monitoring.ipmi.IpmiInfo;
import com.fensabex.juststoredomain.model.monitoring.raid.RaidStat;
import com.fensabex.juststoredomain.model.monitoring.raid.RaidStatList;
import com.fensabex.juststoredomain.model.monitoring.raid.ReportedChannelStat;
import com.fensabex.systemmonitoring.components.SystemMonitoringInterface;
import com.fensabex.systemmonitoring.components.arcconf.ArcconfInterface;
import com.fensabex.systemmonitoring.components.ipmi.IpmiConfigInterface;
import com.fensabex.systemmonitoring.components.ipmi.IpmiToolInterface;
import com.fensabex.systemmonitoring.model.CPUWithTemp;
import com.fensabex.systemmonitoring.model.PowerSupplyStatus;
import com.fensabex.systemmonitoring.model.mapping.RaidControllerTransformer;
import com.fensabex.systemmonitoring.model.raid.ReportedChannel;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.validator.routines.InetAddressValidator;
import org.hyperic.sigar.FileSystemUsage;
import org.hyperic.sigar.Mem;
import org.modelmapper.ModelMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SystemMonitoringServiceImpl implements MonitoringService {
    private static final Logger log = LoggerFactory.getLogger(SystemMonitoringServiceImpl.class);
    /**
     * The four component fields are injected after construction, so the constructor must not use
     * them.
     */
    @Autowired
    private ArcconfInterface arcconfInterface;

    @Autowired
    private IpmiToolInterface ipmiInterface;

    @Autowired
    private IpmiConfigInterface ipmiConfigInterface;

    @Autowired
    private SystemMonitoringInterface systemMonitoringInterface;

    /**
     * One ModelMapper instance is built in the constructor and reused by every mapping method
     * here.
     */
    private ModelMapper mapper;
    private RaidControllerTransformer raidControllerTransformer;
    /**
     * Requires exactly six hex pairs from start to end. Each of the five separators may be ':' or
     * '-' on its own, so mixed forms such as "00:1A-2b:3C:4d:5E" also match.
     */
    private Pattern MAC_ADDRESS_PATTERN;
    /**
     * It is fair, so waiting threads get the lock in arrival order. It is reentrant, so
     * setIPMIConfig can call getIPMIInfo while already holding it.
     */
    private ReentrantLock lock;

    public SystemMonitoringServiceImpl() {
        this.mapper = new ModelMapper();
        this.raidControllerTransformer = new RaidControllerTransformer();
        this.MAC_ADDRESS_PATTERN = Pattern.compile("^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})$");
        lock = new ReentrantLock(true);
    }

    @Override
    public CPUStatList getCpuStats() {

        List<CPUWithTemp> cpuList = systemMonitoringInterface.getCpuList();

        // Each CPUWithTemp maps to one CPUStat in order. An empty CPU list gives a holder with an
        // empty list.
        List<CPUStat> cpuStat = cpuList
                .stream()
                .map(cpuWithTemp -> {
                    return mapper.map(cpuWithTemp, CPUStat.class);
                }).collect(Collectors.toList());

        CPUStatList cpuStatList = new CPUStatList();
        cpuStatList.setCpuStats(cpuStat);
        return cpuStatList;
    }

    @Override
    public MemoryStat getMemoryStats() {
        Mem memory = systemMonitoringInterface.getMemory();
        return mapper.map(memory, MemoryStat.class);
    }

    @Override
    public FileSystemUsageStatList getFileSystemUsageStats() {
        // Only file systems of type "local" are listed, and the usage for each directory is then
        // fetched with its own call.
        List<String> dirNames = systemMonitoringInterface.getFileSystemDirNamesForType("local");

        List<FilesystemUsageStat> collect = dirNames
                .stream()
                .map(dirName -> {
                    FileSystemUsage fileSystemUsage = systemMonitoringInterface.getFileSystemUsage(dirName);

                    FilesystemUsageStat map = mapper.map(fileSystemUsage, FilesystemUsageStat.class);

                    // The directory name used for the query is copied onto the result after
                    // mapping, because the usage reading is looked up by that name.
                    map.setPath(dirName);

                    return map;
                }).collect(Collectors.toList());

        FileSystemUsageStatList fileSystemUsageStatList = new FileSystemUsageStatList();
        fileSystemUsageStatList.setFilesystemUsageStats(collect);

        return fileSystemUsageStatList;
    }

    public NetworkInterfaceStatList getNetworkInterfaceStats() {
        List<NetworkInterfaceStat> collect = systemMonitoringInterface.getNetStats()
                .stream()
                .map(tuple -> {
                    // Each tuple pairs an interface name (_1) with its statistics (_2). Only the
                    // statistics are mapped, and the name is set afterwards.
                    NetworkInterfaceStat map = mapper.map(tuple._2, NetworkInterfaceStat.class);
                    map.setNetworkInterface(tuple._1);
                    return map;
                }).collect(Collectors.toList());

        NetworkInterfaceStatList networkInterfaceStatList = new NetworkInterfaceStatList();
        networkInterfaceStatList.setNetworkInterfaceStats(collect);

        return networkInterfaceStatList;
    }

    @Override
    public PowerSupplyStatList getPowerSupplyStats() {
        List<PowerSupplyStatus> powerSupplyStatus = ipmiInterface.getPowerSupplyStatus();

        List<PowerSupplyStat> collect = powerSupplyStatus
                .stream()
                .map(stat -> mapper.map(stat, PowerSupplyStat.class))
                .collect(Collectors.toList());

        PowerSupplyStatList powerSupplyStatList = new PowerSupplyStatList();
        powerSupplyStatList.setPowerSupplyStats(collect);

        return powerSupplyStatList;
    }

    @Override
    public RaidStatList getRaidStats() {
        // RAID controllers are converted by RaidControllerTransformer instead of the shared
        // ModelMapper.
        List<RaidStat> collect = arcconfInterface.getRaidControllers()
                .stream()
                .map(raidController -> raidControllerTransformer.toDTO(raidController))
                .collect(Collectors.toList());

        return new RaidStatList(collect);
    }

    /**
     * The caller's channel stat is mapped into a ReportedChannel, which is what arcconf accepts,
     * together with the controller identification number and the blink time.
     */
    public void identifyDevice(int raidControllerIdentification, ReportedChannelStat channel, int blinkTime) {
        ReportedChannel map = mapper.map(channel, ReportedChannel.class);

        arcconfInterface.identifyDevice(raidControllerIdentification, map, blinkTime);
    }

    public List<String> getLocations() {
        return systemMonitoringInterface.getFileSystemDirNamesForType("local")
                .stream()
                .filter(s -> !s.equals("/boot/efi"))
                .collect(Collectors.toList());
    }

    public List<FileSystemStat> getFileSystems() {
        return systemMonitoringInterface.getFileSystemInfoForType("local")
                .stream()
                .filter(fileSystem -> !fileSystem.getDirName().equals("/boot/efi"))
                .map(fs -> {
                    FileSystemStat map = mapper.map(fs, FileSystemStat.class);
                    // The comma-separated options string becomes a list, so "rw,noatime" gives
                    // ["rw", "noatime"].
                    map.setOptions(Arrays.asList(fs.getOptions().split(",")));
                    return map;
                })
                .collect(Collectors.toList());
    }

    public DirectoryStat getDirectoryStat(String directory) {
        log.info("Requesting directory stat on: {}", directory);
        return mapper.map(systemMonitoringInterface.getDirectoryStat(directory), DirectoryStat.class);
    }

    public IpmiInfo getIPMIInfo() {
        // Holding the lock across all six reads keeps a setIPMIConfig call on this service from
        // changing settings partway through the read.
        lock.lock();
        try {
            IpmiInfo ipmiInfo = new IpmiInfo();
            ipmiInfo.setFirmwareVersion(ipmiConfigInterface.getFirmwareVersion());
            IpmiConfig config = new IpmiConfig();
            config.setDhcp(ipmiConfigInterface.getDHCP());
            config.setIpAddress(ipmiConfigInterface.getIP());
            config.setSubnetMask(ipmiConfigInterface.getSubnet());
            config.setGateway(ipmiConfigInterface.getGateway());
            config.setMAC(ipmiConfigInterface.getMAC());
            ipmiInfo.setConfig(config);

            return ipmiInfo;
        } finally {
            lock.unlock();
        }
    }

    public void setIPMIConfig(IpmiConfig ipmiConfig) {
        // Validation runs before the lock is taken, so invalid input fails at once without waiting
        // on other IPMI calls.
        assertIPMIConfig(ipmiConfig);
        lock.lock();
        try {
            // The reentrant lock lets this nested call take the lock again. It returns the
            // settings as they are before any write below.
            IpmiConfig currentConfig = getIPMIInfo().getConfig();

            // Each setting is written only when it differs from the current value, so resubmitting
            // an unchanged config makes no write calls.
            if (!currentConfig.getMAC().equals(ipmiConfig.getMAC())) {
                ipmiConfigInterface.setMAC(ipmiConfig.getMAC());
            }
            if (currentConfig.isDhcp() != ipmiConfig.isDhcp()) {
                ipmiConfigInterface.setDHCP(ipmiConfig.isDhcp());
            }

            // Once DHCP is requested, the static address, subnet and gateway are never compared or
            // written. For example, current DHCP false and new DHCP true leads to setDHCP(true)
            // and then a return here.
            if (ipmiConfig.isDhcp()) {
                return;
            }

            // Static values are written in the order address, subnet mask, gateway. This is
            // reached only when the new config has DHCP off.
            if (!currentConfig.getIpAddress().equals(ipmiConfig.getIpAddress())) {
                ipmiConfigInterface.setIP(ipmiConfig.getIpAddress());
            }
            if (!currentConfig.getSubnetMask().equals(ipmiConfig.getSubnetMask())) {
                ipmiConfigInterface.setSubnetMask(ipmiConfig.getSubnetMask());
            }
            if (!currentConfig.getGateway().equals(ipmiConfig.getGateway())) {
                ipmiConfigInterface.setGateway(ipmiConfig.getGateway());
            }

        } finally {
            lock.unlock();
        }
    }

    /**
     * Spring Assert throws IllegalArgumentException with the given message on the first check that
     * fails, so later checks do not run.
     */
    private void assertIPMIConfig(IpmiConfig ipmiConfig) {
        Assert.notNull(ipmiConfig, "Config cannot be null");

        // The address, gateway and subnet mask must be present and valid IP text only when DHCP is
        // off. With DHCP on they may be null.
        if (!ipmiConfig.isDhcp()) {
            Assert.notNull(ipmiConfig.getIpAddress(), "IP address cannot be null");
            Assert.isTrue(InetAddressValidator.getInstance().isValid(ipmiConfig.getIpAddress()),
                    "IP address: " + ipmiConfig.getIpAddress() + " is not IP Format, and DHCP is not set to True");
            Assert.notNull(ipmiConfig.getGateway(), "Gateway address cannot be null");
            Assert.isTrue(InetAddressValidator.getInstance().isValid(ipmiConfig.getGateway()),
                    "Gateway address: " + ipmiConfig.getGateway() + " is not IP Format, and DHCP is not set to True");
            Assert.notNull(ipmiConfig.getSubnetMask(), "Subnet Mask cannot be null");
            Assert.isTrue(InetAddressValidator.getInstance().isValid(ipmiConfig.getSubnetMask()),
                    "Subnet Mask: " + ipmiConfig.getSubnetMask() + " is not IP Format, and DHCP is not set to True");
        }

        // The MAC address is required whether DHCP is on or off.
        Assert.notNull(ipmiConfig.getMAC(), "MAC address cannot be null");
        Matcher m = MAC_ADDRESS_PATTERN.matcher(ipmiConfig.getMAC());
        // Because the pattern is anchored at both ends, find succeeds only when the whole string
        // matches, not just a part of it.
        Assert.isTrue(m.find(), "Mac address: " + ipmiConfig.getMAC() + " does not match regex pattern, format: ##:##:##:##:##:##");
    }
}
