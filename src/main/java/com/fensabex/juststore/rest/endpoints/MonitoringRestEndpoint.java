/*
 * Serves machine health data under /monitoring as JSON and offers two writes: blinking a RAID
 * device light and changing IPMI settings. Every handler is a one-line delegation to the injected
 * MonitoringService, so data gathering, units and failure behaviour all come from that service.
 * The handlers only bind requests and return the service's result. No state is kept between calls,
 * so the GET handlers can be called in any order. Only the IPMI configuration write carries a role
 * check here.
 */
package com.fensabex.juststore.rest.endpoints;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;
import static org.springframework.web.bind.annotation.RequestMethod.GET;
import static org.springframework.web.bind.annotation.RequestMethod.PUT;

import com.fensabex.juststore.rest.model.monitoring.raid.RequestIdentifyDevice;
import com.fensabex.juststoredomain.components.interfaces.monitoring.MonitoringService;
import com.fensabex.juststoredomain.model.monitoring.CPUStatList;
import com.fensabex.juststoredomain.model.monitoring.FileSystemUsageStatList;
import com.fensabex.juststoredomain.model.monitoring.MemoryStat;
import com.fensabex.juststoredomain.model.monitoring.NetworkInterfaceStatList;
import com.fensabex.juststoredomain.model.monitoring.PowerSupplyStatList;
import com.fensabex.juststoredomain.model.monitoring.ipmi.IpmiConfig;
import com.fensabex.juststoredomain.model.monitoring.ipmi.IpmiInfo;
import com.fensabex.juststoredomain.model.monitoring.raid.RaidStatList;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.parameters.RequestBody;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Because of produces, each handler's return value is written as JSON. Void handlers answer with
 * an empty body.
 */
@RestController
@RequestMapping(value = "/monitoring", produces = APPLICATION_JSON_VALUE)
public class MonitoringRestEndpoint {

  /**
   * Injected through the field by interface type, so Spring wires whichever MonitoringService bean
   * the context holds. A required autowire with no matching bean stops the application context
   * from starting.
   */
  @Autowired private MonitoringService service;

  @Operation(description = "Current CPU usage information")
  @RequestMapping(value = "/cpu-stats", method = GET)
  @ApiResponse(
      responseCode = "200",
      description =
          "List of information per CPU core <br>"
              + "physicalCoreID: the unique id of the CPU core <br>"
              + "idle: percentage (0.0-1.0) idle of CPU core <br>"
              + "combined: the percent (0.0-1.0) usage of the CPU core <br>"
              + "temp: the temperature in celsius of the CPU core")
  public CPUStatList getCPUStats() {
    // Returns the service's list wrapper directly, so the JSON shape follows CPUStatList as
    // Spring's message converter serialises it.
    return service.getCpuStats();
  }

  /**
   * The documented memory units are mixed. total, used and free are in bytes while ram is in
   * mebibytes, so a ram of 16384 goes with a total of 17179869184 (16384 × 1024 × 1024).
   * Percentages here run from 0.0 to 100.0, unlike the 0.0 to 1.0 fractions documented for CPU and
   * filesystem values.
   */
  @Operation(description = "Current memory usage information")
  @RequestMapping(value = "/memory-stats", method = GET)
  @ApiResponse(
      responseCode = "200",
      description =
          "Various memory information, all appropriate values in base 2 <br>"
              + "total: the total amount of physical memory, in bytes <br>"
              + "ram: the total physical memory in megabytes (base 2), value * 1024 * 1024 will equal total value <br>"
              + "used: the total amount of physical memory in use, in bytes <br>"
              + "free: the total amount of free physical memory, in bytes <br>"
              + "actualUsed: the total amount of physical memory in use +/- the buffers/caches <br>"
              + "actualFree: the total amount of free physical memory +/- the buffers/caches <br>"
              + "usedPercent: the total used percentage of memory in range 0.0-100.0 <br"
              + "freePercent: the total free percentage of memory in range 0.0-100.0")
  public MemoryStat getMemoryStats() {
    return service.getMemoryStats();
  }

  /**
   * The documented sizes are in kilobytes, base 2, so a partition with a total of 1048576 is 1
   * GiB. The disk counters are totals since start, so a rate needs two samples and the time
   * between them.
   */
  @Operation(description = "Filesystem usage information")
  @RequestMapping(value = "/filesystem-usage-stats", method = GET)
  @ApiResponse(
      responseCode = "200",
      description =
          "Various information on different partitions/mounts, all appropriate values in base 2 <br>"
              + "path: mounted path <br>"
              + "total: total amount of space on partition in KB <br>"
              + "free: total free space on partition in KB <br>"
              + "used: total used space on partition in KB <br>"
              + "avail: total actual available space on partition in KB <br>"
              + "files: total inodes (files) on partition <br>"
              + "freeFiles: total free inodes on partition <br>"
              + "diskReads: disk reads since start <br>"
              + "diskWrites: disk writes since start <br>"
              + "diskReadBytes: disk reads in bytes since start <br>"
              + "diskWriteBytes: disk writes in bytes since start <br>"
              + "usePercent: disk usage in percent (range 0.0-1.0)")
  public FileSystemUsageStatList getFileSystemUsageStats() {
    return service.getFileSystemUsageStats();
  }

  /**
   * The rx and tx counters are documented as totals since start. For throughput a client subtracts
   * two rxBytes readings and divides by the seconds between them: 1000000 bytes more after 10
   * seconds is 100000 bytes per second.
   */
  @Operation(description = "Network interface usage information")
  @RequestMapping(value = "/network-interface-stats", method = GET)
  @ApiResponse(
      responseCode = "200",
      description =
          "various network interface information <br>"
              + "rx values are read values, and tx are transfer values <br>"
              + "networkInterface: network interface name <br>"
              + "rxBytes: total network reads in bytes since start <br>"
              + "rxPackets: total network packet reads since start <br>"
              + "rxErrors: total network read errors (any error) since start <br>"
              + "rxDropped: total dropped packets since start due to unintended VLAN tags or unsupported IPV6 frames <br>"
              + "rxOverruns: total FIFO overruns (full buffer) <br>"
              + "rxFrame: misaligned frame counts (not divisible by 8)"
              + "<br>txCollisions: transmitted packets that experienced Ethernet collisions <br>"
              + "speed: advertised speed in /sys/class/net/<interface>/speed <br>"
              + "txCarrier: packets that experienced loss of carriers. This usually happens when link is flapping <br>")
  public NetworkInterfaceStatList getNetworkInterfaceStats() {
    return service.getNetworkInterfaceStats();
  }

  /**
   * The description ties this data to IPMI being present on the host. The handler does not check
   * that before calling the service, so the response on a host without IPMI is decided there.
   */
  @Operation(description = "Power supply information")
  @RequestMapping(value = "/power-supply-stats", method = GET)
  @ApiResponse(
      responseCode = "200",
      description =
          "Power supply information provided by the ipmi interface (won't function if not available on installed system) <br>"
              + "ident: unique power supply identification <br>"
              + "status: status information on power supply <br>"
              + "failure: is failed flag <br>"
              + "connected: is connected flag")
  public PowerSupplyStatList getPowerSupplyStats() {
    return service.getPowerSupplyStats();
  }

  /**
   * Like the power supply handler, this one depends on the external RAID tool and leaves any
   * handling of its absence to the service.
   */
  @Operation(description = "Raid Controller information")
  @RequestMapping(value = "/raid-stats", method = GET)
  @ApiResponse(
      responseCode = "200",
      description =
          "Raid information provided by adaptec Arcconf (won't function if not available on installed system) <br>"
              + "identificationNumber: raid controller identification number <br>"
              + "controllerStatus: controller status info <br>"
              + "controllerMode: controller mode, Mixed, RAID, or HBA mode <br>"
              + "channelDescription: e.g. SCSI <br>"
              + "controllerModel: what type of controller model <br>"
              + "controllerSerialNumber: advertised serial number of installed model"
              + "<br>controllerWorldWideName: advertised world wide name"
              + "<br>temperature: temperature information if available (celcius and fahrenheit) <br>"
              + "automaticFailover: is automatic failover enabled"
              + "<br>backUpUnitStatus: status of backup unit <br>"
              + "unnassignedPhysicalDevices: list of unassigned physical devices with in-depth information <br>"
              + "logicalDevices: list of assigned logical devices with in-depth information <br>")
  public RaidStatList getRaidStats() {
    return service.getRaidStats();
  }

  /**
   * A PUT that returns no payload. Spring requires the body by default, so a request without one
   * is rejected before the method runs.
   */
  @Operation(description = "Trigger light on raid device")
  @RequestMapping(value = "/raid-device-identify", method = PUT)
  public void identifyDevice(
      @RequestBody(
              description =
                  "controllerIdentification: top level controller identification <br>"
                      + "channel: the identifiable channel <br>"
                      + "blinkTimeInSeconds: how long to blink for in seconds")
          @org.springframework.web.bind.annotation.RequestBody
          final RequestIdentifyDevice identifyDeviceRequest) {
    // The three body fields are passed by position, so their order here must match the service
    // signature. Reordering them would hand the channel in as the controller identification.
    service.identifyDevice(
        identifyDeviceRequest.getControllerIdentification(),
        identifyDeviceRequest.getChannel(),
        identifyDeviceRequest.getBlinkTimeInSeconds());
  }

  /**
   * A GET with no role check, unlike the matching configuration write, so any caller that reaches
   * the endpoint can read the configured IPMI network settings.
   */
  @Operation(description = "IPMI config and info")
  @RequestMapping(value = "/ipmi-info", method = GET)
  @ApiResponse(
      responseCode = "200",
      description =
          "firmwareVersion: ipmi firmware version <br>"
              + "IpmiConfig: <br>"
              + "ipAddress: configured ip address <br>"
              + "MAC: configured MAC address <br>"
              + "gateway: configured gateway <br>"
              + "subnetMask: configured subnet mask <br>"
              + "dhcp: resolve over dhcp flag")
  public IpmiInfo getIpmiInfo() {
    return service.getIPMIInfo();
  }

  /**
   * Spring Security evaluates hasRole('ROLE_ADMIN') before the method body, so callers without
   * that role are refused and setIPMIConfig is never reached. The annotation only takes effect
   * when method security is enabled in the application.
   */
  @Operation(description = "Modify the ipmi configuration")
  @RequestMapping(value = "/ipmi-config", method = PUT)
  @PreAuthorize("hasRole('ROLE_ADMIN')")
  public void setIpmiConfig(
      @RequestBody(
              description =
                  "ipAddress: set the ip address <br>"
                      + "MAC: set the MAC address <br>"
                      + "gateway: set the gateway <br>"
                      + "subnetMask: set the subnet mask <br>"
                      + "dhcp: set the resolve over dhcp flag")
          @org.springframework.web.bind.annotation.RequestBody
          final IpmiConfig ipmiConfig) {
    // Passes the whole deserialised IpmiConfig on without field checks, so validation of addresses
    // and the dhcp flag rests with the service.
    service.setIPMIConfig(ipmiConfig);
  }
}
