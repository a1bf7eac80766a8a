/*
 * Collects host metrics for callers. CPU load is joined with temperatures from SensorsInterface,
 * and memory, network counters, file systems and directory usage come from one Sigar instance
 * owned by this component. Power-supply status comes from the IPMI interface. Each checked
 * SigarException is rethrown as a RuntimeException, and the usage and directory calls log how long
 * the native query took.
 */
package com.fensabex.systemmonitoring.components;

import com.fensabex.systemmonitoring.components.ipmi.IpmiToolInterface;
import com.fensabex.systemmonitoring.model.CPUWithTemp;
import com.fensabex.systemmonitoring.model.PowerSupplyStatus;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.hyperic.sigar.CpuPerc;
import org.hyperic.sigar.DirUsage;
import org.hyperic.sigar.FileSystem;
import org.hyperic.sigar.FileSystemUsage;
import org.hyperic.sigar.Mem;
import org.hyperic.sigar.NetInterfaceStat;
import org.hyperic.sigar.Sigar;
import org.hyperic.sigar.SigarException;
import org.modelmapper.ModelMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SystemMonitoringInterface {

  private static final Logger log = LoggerFactory.getLogger(SystemMonitoringInterface.class);

  @Autowired private SensorsInterface sensorsInterface;
  @Autowired private IpmiToolInterface ipmiInterface;

  /**
   * One native Sigar handle, created with the component and shared by every metric method below.
   */
  private Sigar sigar = new Sigar();
  /**
   * Copies matching properties from each Sigar CpuPerc into a new CPUWithTemp.
   */
  private ModelMapper mapper = new ModelMapper();

  public List<CPUWithTemp> getCpuList() {
    // Temperatures are read before Sigar is queried, so a failure of the sensors command aborts
    // the call before any CPU data is fetched.
    List<Double> temps = sensorsInterface.getCPUTemps();
    try {
      CpuPerc[] cpuPercList = sigar.getCpuPercList();
      // zipWithIndex pairs every CpuPerc with its position, which is the logical CPU index used in
      // the wrap-around below.
      return io.vavr.collection.List.of(cpuPercList)
          .zipWithIndex()
          .map(
              tuple -> {
                CPUWithTemp map = mapper.map(tuple._1, CPUWithTemp.class);
                // The logical CPU index wraps around the number of temperatures. With 8 CPUs and 4
                // readings, CPU 5 gets reading 1 and physical core id 1. An empty temperature list
                // leaves the temperature and physical core id unset.
                if (!temps.isEmpty()) {
                  int coreID = tuple._2 % temps.size();
                  map.setTemp(temps.get(coreID));
                  map.setPhysicalCoreID(coreID);
                }
                return map;
              })
          .asJava();
    } catch (SigarException e) {
      throw new RuntimeException(e);
    }
  }

  public Mem getMemory() {
    try {
      return sigar.getMem();
    } catch (SigarException e) {
      throw new RuntimeException(e);
    }
  }

  public List<Tuple2<String, NetInterfaceStat>> getNetStats() {
    try {
      // Interface names pass through a HashSet, so each name is queried once and the result order
      // is not the order Sigar reported.
      return io.vavr.collection.List.ofAll(new HashSet<>(Arrays.asList(sigar.getNetInterfaceList())))
          .map(
              s -> {
                try {
                  // A failure for any single interface aborts the whole list.
                  return Tuple.of(s, sigar.getNetInterfaceStat(s));
                } catch (SigarException e) {
                  throw new RuntimeException(e);
                }
              })
          .toJavaList();
    } catch (SigarException e) {
      throw new RuntimeException(e);
    }
  }

  public List<String> getFileSystemDirNamesForType(String type) {
    try {
      // Entries of other types become null and are filtered out, leaving only the mount directory
      // names of the requested type; Objects.equals also lets a null type match entries whose type
      // name is null.
      return io.vavr.collection.List.ofAll(Arrays.asList(sigar.getFileSystemList()))
          .map(fileSystem -> Objects.equals(fileSystem.getTypeName(), type) ? fileSystem.getDirName() : null)
          .filter(Objects::nonNull)
          .asJava();
    } catch (SigarException e) {
      throw new RuntimeException(e);
    }
  }

  public List<FileSystem> getFileSystemInfoForType(String type) {
    try {
      return io.vavr.collection.List.ofAll(Arrays.asList(sigar.getFileSystemList()))
          .filter(fileSystem -> Objects.equals(fileSystem.getTypeName(), type))
          .asJava();
    } catch (SigarException e) {
      throw new RuntimeException(e);
    }
  }

  public FileSystemUsage getFileSystemUsage(final String dirName) {
    try {
      Instant start = Instant.now();
      FileSystemUsage fileSystemUsage = sigar.getFileSystemUsage(dirName);
      Instant finish = Instant.now();

      // Integer division truncates to whole seconds: 1999 ms logs as 1 and anything under a second
      // logs as 0.
      final long timeElapsed = Duration.between(start, finish).toMillis()/1000;

      log.info(String.format("File system usage on: %s, took %d seconds", dirName, timeElapsed));
      return fileSystemUsage;
    } catch (SigarException e) {
      throw new RuntimeException(e);
    }
  }

  public DirUsage getDirectoryStat(final String directory) {
    try {
      Instant start = Instant.now();
      DirUsage dirStat = sigar.getDirUsage(directory);
      Instant finish = Instant.now();

      // The same truncation applies, so directory scans under a second log 0.
      final long timeElapsed = Duration.between(start, finish).toMillis()/1000;

      log.info(String.format("Directory statistic on: %s, took %d seconds", directory, timeElapsed));
      return dirStat;
    } catch (SigarException e) {
      throw new RuntimeException(e);
    }
  }

  public List<PowerSupplyStatus> getPowerSupplyStatus() {
    // Passes straight through to the IPMI interface; Sigar is not involved.
    return ipmiInterface.getPowerSupplyStatus();
  }
}
