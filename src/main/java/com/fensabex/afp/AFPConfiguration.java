/*
 * Spring configuration that component-scans this package and those of the converter base and task
 * executor configurations, so their beans join this context.
 */
package com.fensabex.afp;

import com.fensabex.filesharing.base.ConverterBaseConfiguration;
import com.fensabex.taskexecutor.TaskExecutorConfiguration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(
        basePackageClasses = {
                AFPConfiguration.class,
                ConverterBaseConfiguration.class,
                TaskExecutorConfiguration.class})
public class AFPConfiguration {
}
