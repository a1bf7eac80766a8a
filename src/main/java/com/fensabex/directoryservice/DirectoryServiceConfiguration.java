/*
 * Spring configuration that component-scans its own package and those of the task executor and
 * converter base configurations into one context.
 */
package com.fensabex.directoryservice;

import com.fensabex.filesharing.base.ConverterBaseConfiguration;
import com.fensabex.taskexecutor.TaskExecutorConfiguration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackageClasses = {DirectoryServiceConfiguration.class, TaskExecutorConfiguration.class,ConverterBaseConfiguration.class})
public class DirectoryServiceConfiguration {

}
