/*
 * Spring configuration that gathers the beans of every listed module into one application context
 * by package scanning. It also defines a single bean of its own, an in-memory HTTP trace
 * repository for Spring Boot Actuator. The application class's own scan of this package picks this
 * class up, and the scan list below then brings in the rest of the modules.
 */
package com.fensabex.juststoreapplication;

import com.fensabex.afpsharepointservice.AFPSharepointServiceConfiguration;
import com.fensabex.directoryservice.DirectoryServiceConfiguration;
import com.fensabex.filesystempersistance.FileSystemPersistanceConfiguration;
import com.fensabex.juststore.cron.CronServiceConfiguration;
import com.fensabex.juststore.datetime.DateTimeConfiguration;
import com.fensabex.juststore.iconik.IconikConfiguration;
import com.fensabex.juststore.logging.LoggingConfiguration;
import com.fensabex.juststore.osservice.OSServiceConfiguration;
import com.fensabex.juststore.rest.JustStoreRestConfiguration;
import com.fensabex.juststore.security.SecurityConfiguration;
import com.fensabex.juststoredomain.DomainConfiguration;
import com.fensabex.linuxusermanagement.LinuxUserManagementConfiguration;
import com.fensabex.linuxusermanagementservice.LinuxUserManagementServiceConfiguration;
import com.fensabex.networkmanagerservice.NetworkManagerServiceConfiguration;
import com.fensabex.nfssharepointservice.NFSSharepointServiceConfiguration;
import com.fensabex.notification.NotificationConfiguration;
import com.fensabex.servicemanager.ServiceManagerConfiguration;
import com.fensabex.smbsharepointservice.SMBSharepointServiceConfiguration;
import com.fensabex.systemmonitoring.SystemMonitoringConfiguration;
import com.fensabex.taskexecutor.TaskExecutorConfiguration;
import com.fensabex.tuning.TuningConfiguration;

import org.springframework.boot.actuate.trace.http.HttpTraceRepository;
import org.springframework.boot.actuate.trace.http.InMemoryHttpTraceRepository;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Each listed class only marks a package: that package and its subpackages are scanned. A module
 * whose package is not named here has its beans left unregistered, and moving one of these classes
 * moves the scanned root. Listing this class pulls in com.fensabex.juststoreapplication,
 * including its error subpackage.
 */
@Configuration
@ComponentScan(basePackageClasses = { DomainConfiguration.class, LinuxUserManagementServiceConfiguration.class, LinuxUserManagementConfiguration.class,
        JustStoreRestConfiguration.class, NFSSharepointServiceConfiguration.class, AFPSharepointServiceConfiguration.class,
        SMBSharepointServiceConfiguration.class, TaskExecutorConfiguration.class, DirectoryServiceConfiguration.class,
        NetworkManagerServiceConfiguration.class, ServiceManagerConfiguration.class, SystemMonitoringConfiguration.class,
        TuningConfiguration.class, FileSystemPersistanceConfiguration.class, NotificationConfiguration.class,
        DateTimeConfiguration.class, LoggingConfiguration.class, OSServiceConfiguration.class, CronServiceConfiguration.class,
        SecurityConfiguration.class, IconikConfiguration.class, JustStoreConfiguration.class })
public class JustStoreConfiguration {

    // Actuator records HTTP request and response exchanges into whichever HttpTraceRepository bean
    // the context holds, and its httptrace endpoint reads them back from it, so removing this bean
    // leaves exchanges untraced.
    @Bean
    public HttpTraceRepository httpTraceRepository() {
        // The in-memory store keeps only a bounded number of the most recent exchanges, by default
        // 100, and drops the oldest when full. Its contents live in the heap, so they are lost on
        // every restart and are not shared between instances.
        return new InMemoryHttpTraceRepository();
    }

}
