/*
 * Spring configuration that scans this package and its subpackages, so the administrator component
 * below is registered as a bean.
 */
package com.fensabex.linuxusermanagement;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan
public class LinuxUserManagementConfiguration {
}
