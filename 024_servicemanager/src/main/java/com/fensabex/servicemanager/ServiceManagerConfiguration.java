package com.fensabex.servicemanager;

import com.fensabex.filesharing.base.ConverterBaseConfiguration;
import com.fensabex.taskexecutor.TaskExecutorConfiguration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * With basePackageClasses set, only the packages of these two classes are scanned; this annotation
 * does not add this class's own package.
 */
@Configuration
@ComponentScan(basePackageClasses = {TaskExecutorConfiguration.class, ConverterBaseConfiguration.class})
public class ServiceManagerConfiguration {
}
