/*
 * Spring configuration that component-scans the packages of this class, the task executor
 * configuration and the converter base configuration, adding their beans to the context.
 */
package com.fensabex.juststore.iconik;

import com.fensabex.filesharing.base.ConverterBaseConfiguration;
import com.fensabex.taskexecutor.TaskExecutorConfiguration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(
		basePackageClasses = { IconikConfiguration.class,
				TaskExecutorConfiguration.class,
				ConverterBaseConfiguration.class
		})
public class IconikConfiguration {

}
