/*
 * Builds the list of system services from a JSON config file and the injected ServiceAvailability
 * beans, then asks systemctl, through SystemServiceInterface, for each one's live state. At
 * startup init parses the file, adds one config entry per bean, and then hands each bean its
 * matching SystemService. The shared configs list is written only by parseFile and read by
 * getServices, which re-runs the shell queries on every call. The setters and restart look a
 * service up through getServiceByName, so each of them queries the system again before acting.
 */
package com.fensabex.servicemanager.component;

import com.fensabex.juststoredomain.components.interfaces.service.ServiceAvailability;
import com.fensabex.juststoredomain.components.interfaces.service.ServiceManager;
import com.fensabex.juststoredomain.model.service.ActiveStatus;
import com.fensabex.juststoredomain.model.service.ServiceStatus;
import com.fensabex.juststoredomain.model.service.SystemService;
import com.fensabex.servicemanager.model.GeneratedSystemService;
import com.fensabex.servicemanager.model.SystemServiceConfig;
import com.fensabex.servicemanager.model.SystemServiceStatusInfo;
import com.fensabex.servicemanager.parsing.StatusParser;

import io.vavr.control.Try;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.io.FileUtils;
import org.modelmapper.ModelMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ServiceManagerImpl implements ServiceManager {

  private final static Logger log = LoggerFactory.getLogger(ServiceManagerImpl.class);

  /**
   * Path of the JSON service list; the empty default means a missing property does not fail
   * injection.
   */
  @Value("${SYSTEM_SERVICE_CONFIG:}")
  private String systemServiceConfigFile;

  /**
   * Beans that take part in service management; required=false lets the context start when there
   * are none, and parseFile turns each one into a config entry.
   */
  @Autowired(required = false)
  private final List<ServiceAvailability> services = new ArrayList<>();

  @Autowired private SystemServiceParser parser;
  @Autowired private StatusParser statusParser;
  @Autowired private SystemServiceInterface systemServiceInterface;

  /**
   * A successful parse replaces this list, and then one entry per ServiceAvailability bean is
   * added; getServices builds its result from it.
   */
  private List<SystemServiceConfig> configs = new ArrayList<>();

  /**
   * ModelMapper copies matching properties between the bean, config, generated service and status
   * types.
   */
  private final ModelMapper mapper = new ModelMapper();

  /**
   * Runs once after injection; parsing must come first because getServices reads configs.
   */
  @PostConstruct
  private void init() {
    //Parse the information of the system services
    parseFile(new File(systemServiceConfigFile));
    List<SystemService> services = getServices();
    //Notify all services of their state
    this.services.forEach(
        serviceAvailability -> {
          // get() throws NoSuchElementException if no listed service has the bean's name, which
          // makes bean creation fail.
          SystemService systemService1 = services.stream().filter(
              systemService -> systemService.getServiceName().equals(serviceAvailability.getServiceName())).findFirst().get();
          serviceAvailability
              .notifyStateOnStart(systemService1);
        });
  }

  /**
   * A failed open only logs a warning and leaves configs as it was, while errors from readConfig
   * propagate as RuntimeException; the bean-derived entries are appended in both cases, so each
   * call adds them again.
   */
  public void parseFile(final File file) {
    Try
        .of(() -> FileUtils.openInputStream(file))
        .onSuccess(fileInputStream -> configs = parser.readConfig(fileInputStream))
        .onFailure(throwable -> log.warn("SYSTEM_SERVICE_CONFIG could not be loaded"));

    this.services.stream().map(
        serviceAvailability -> mapper.map(serviceAvailability, SystemServiceConfig.class))
        .forEach(systemServiceConfig -> this.configs.add(systemServiceConfig));
  }

  /**
   * Nothing is cached: every call runs up to five systemctl commands per config entry.
   */
  @Override
  public List<SystemService> getServices() {
    return configs.stream().map(
          systemServiceConfig -> {
            GeneratedSystemService map = mapper.map(
                systemServiceConfig,
                GeneratedSystemService.class);

            boolean avail = systemServiceInterface.checkAvailability(systemServiceConfig.getName());
            map.setAvailable(avail);
            // A unit that systemctl reports as missing gets fixed values instead of further
            // queries.
            if (!avail) {
              map.setAutostart(false);
              map.setRunning(false);
              map.setStatus(ServiceStatus.builder().status(ActiveStatus.UNKNOWN).build());
            }else {
              map.setAutostart(systemServiceInterface.getAutostart(map.getServiceName()));
              map.setRunning(systemServiceInterface.getRunning(map.getServiceName()));
              List<String> output = systemServiceInterface.getServiceStatusInfo(map.getServiceName());
              // The export-format status lines are parsed into a fresh info object, whose matching
              // properties become the ServiceStatus.
              SystemServiceStatusInfo statusInfo = statusParser.parse(output, new SystemServiceStatusInfo());
              ServiceStatus serviceStatus = mapper.map(statusInfo, ServiceStatus.class);
              String failed = systemServiceInterface.getFailed(map.getServiceName());
              // The is-active text is upper-cased to choose the ActiveStatus constant, so "active"
              // is looked up as "ACTIVE"; text that names no constant, including an empty result,
              // makes valueOf throw IllegalArgumentException.
              serviceStatus.setStatus(ActiveStatus.valueOf(failed.toUpperCase()));

              map.setStatus(serviceStatus);
            }
            return map;
          }
          ).collect(Collectors.toList());
  }

  /**
   * Refuses units reported unavailable; the change is sent only for GeneratedSystemService
   * entries, which is the type getServices produces.
   */
  @Override
  public void setAutostart(final String serviceName, final boolean autostart) {
    SystemService serviceByName = getServiceByName(serviceName);
    if (!serviceByName.isAvailable()) {
      throw new RuntimeException(
          "Cannot modify service: " + serviceName + ", not available on system...");
    }
    if (serviceByName instanceof GeneratedSystemService) {
      systemServiceInterface.setAutostart(serviceName, autostart);
    }
  }

  /**
   * Same checks as setAutostart, followed by systemctl start or stop.
   */
  @Override
  public void setRunning(final String serviceName, final boolean running) {
    SystemService serviceByName = getServiceByName(serviceName);
    if (!serviceByName.isAvailable()) {
      throw new RuntimeException(
          "Cannot modify service: " + serviceName + ", not available on system...");
    }
    if (serviceByName instanceof GeneratedSystemService) {
      systemServiceInterface.setRunning(serviceName, running);
    }
  }

  /**
   * Unlike the setters, an unavailable or stopped service is skipped silently rather than raising
   * an error.
   */
  @Override
  public void restart(String service) {
    SystemService serviceByName = getServiceByName(service);
    if (serviceByName.isAvailable() && serviceByName.isRunning()) {
      systemServiceInterface.restart(serviceByName.getServiceName());
    }
  }

  /**
   * Rebuilds the whole list through getServices, so each lookup re-queries every configured unit;
   * an unknown name throws RuntimeException.
   */
  private SystemService getServiceByName(final String serviceName) {
    return getServices().stream()
        .filter(systemService -> systemService.getServiceName().equals(serviceName)).findFirst()
        .orElseThrow(
            () -> new RuntimeException("No service by the name:" + serviceName + " registered"));
  }
}
