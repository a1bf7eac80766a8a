/*
 * Spring configuration that component-scans this package and the converter-base and task-executor
 * configuration packages, wiring their beans into one context.
 */
package com.fensabex.samba;

import com.fensabex.filesharing.base.ConverterBaseConfiguration;
import com.fensabex.taskexecutor.TaskExecutorConfiguration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackageClasses = {SMBConfiguration.class, ConverterBaseConfiguration.class,
    TaskExecutorConfiguration.class})
public class SMBConfiguration {

}
