/*
 * Spring configuration that component-scans the package of AFPConfiguration, so the beans found
 * there join this service's context.
 */
package com.fensabex.afpsharepointservice;

import com.fensabex.afp.AFPConfiguration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackageClasses = AFPConfiguration.class)
public class AFPSharepointServiceConfiguration {

}
