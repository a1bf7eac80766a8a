package com.fensabex.taskexecutor;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Marks the command runner's package for the component scans that list it.
 */
@Configuration
@ComponentScan
public class TaskExecutorConfiguration {
}
