/*
 * Spring configuration that scans this package together with the packages of the converter base
 * and task executor configurations, so their components are registered alongside these.
 */
package com.fensabex.nfs;

import com.fensabex.filesharing.base.ConverterBaseConfiguration;
import com.fensabex.taskexecutor.TaskExecutorConfiguration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackageClasses = {
        NFSConfiguration.class,
        ConverterBaseConfiguration.class,
        TaskExecutorConfiguration.class
})
public class NFSConfiguration {

}
