package com.fensabex.servicemanager;

import com.fensabex.filesharing.base.ConverterBaseConfiguration;
import com.fensabex.taskexecutor.TaskExecutorConfiguration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * With basePackageClasses set, only the packages of the listed classes are scanned; this class is
 * listed so that its own package is included.
 */
@Configuration
@ComponentScan(basePackageClasses = {ServiceManagerConfiguration.class, TaskExecutorConfiguration.class, ConverterBaseConfiguration.class})
public class ServiceManagerConfiguration {
}
