/*
 * Spring configuration that registers the beans found in the packages of the converter base and
 * task executor configuration classes.
 */
package com.fensabex.nm;

import com.fensabex.filesharing.base.ConverterBaseConfiguration;
import com.fensabex.taskexecutor.TaskExecutorConfiguration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackageClasses = {ConverterBaseConfiguration.class, TaskExecutorConfiguration.class})
public class NetworkManagerConfiguration {

}
