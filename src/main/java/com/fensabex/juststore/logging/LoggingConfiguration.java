/*
 * Spring configuration that scans this package and the task executor package for beans and enables
 * @Async methods, such as the log download export.
 */
package com.fensabex.juststore.logging;

import com.fensabex.taskexecutor.TaskExecutorConfiguration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;

@Configuration
@ComponentScan(basePackageClasses = {LoggingConfiguration.class, TaskExecutorConfiguration.class})
@EnableAsync
public class LoggingConfiguration {



}
