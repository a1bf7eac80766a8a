/*
 * Spring configuration that component-scans this cron package and the task executor library's
 * package, registering both sets of beans.
 */
package com.fensabex.juststore.cron;

import com.fensabex.taskexecutor.TaskExecutorConfiguration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackageClasses = {CronServiceConfiguration.class, TaskExecutorConfiguration.class})
public class CronServiceConfiguration {
}
