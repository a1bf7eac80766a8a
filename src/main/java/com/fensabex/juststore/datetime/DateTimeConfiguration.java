/*
 * Spring configuration that component-scans the packages of TaskExecutorConfiguration and
 * ConverterBaseConfiguration, so their beans are available to the date and time components.
 */
package com.fensabex.juststore.datetime;

import com.fensabex.filesharing.base.ConverterBaseConfiguration;
import com.fensabex.taskexecutor.TaskExecutorConfiguration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackageClasses = {
    TaskExecutorConfiguration.class, ConverterBaseConfiguration.class
})
public class DateTimeConfiguration {

}
