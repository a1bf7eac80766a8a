/*
 * Spring configuration that component-scans the package of NetworkManagerConfiguration, pulling
 * that library's beans into this application context.
 */
package com.fensabex.networkmanagerservice;

import com.fensabex.nm.NetworkManagerConfiguration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackageClasses = NetworkManagerConfiguration.class)
public class NetworkManagerServiceConfiguration {
}
