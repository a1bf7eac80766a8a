/*
 * Spring configuration that component-scans this package and its subpackages, including the alert
 * beans, plus the packages of the task executor and converter base configuration classes.
 */
package com.fensabex.systemmonitoring;

import com.fensabex.filesharing.base.ConverterBaseConfiguration;
import com.fensabex.taskexecutor.TaskExecutorConfiguration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackageClasses = { SystemMonitoringConfiguration.class, TaskExecutorConfiguration.class,
        ConverterBaseConfiguration.class })
public class SystemMonitoringConfiguration {

}
