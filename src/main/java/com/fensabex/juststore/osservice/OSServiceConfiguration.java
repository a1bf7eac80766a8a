/*
 * Scans this module's package and the task executor library's package, so that those beans can be
 * injected here.
 */
package com.fensabex.juststore.osservice;

import com.fensabex.taskexecutor.TaskExecutorConfiguration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackageClasses = {OSServiceConfiguration.class, TaskExecutorConfiguration.class})
public class OSServiceConfiguration {

}
