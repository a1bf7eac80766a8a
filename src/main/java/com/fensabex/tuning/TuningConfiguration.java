/*
 * Spring configuration that scans this package and the task executor's package, so their
 * components are registered as beans together.
 */
package com.fensabex.tuning;

import com.fensabex.taskexecutor.TaskExecutorConfiguration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackageClasses = { TuningConfiguration.class, TaskExecutorConfiguration.class })
public class TuningConfiguration {

}
