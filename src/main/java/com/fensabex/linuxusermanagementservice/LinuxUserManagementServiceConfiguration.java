/*
 * Spring configuration that picks up the components in this package and its subpackages.
 */
package com.fensabex.linuxusermanagementservice;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan
public class LinuxUserManagementServiceConfiguration {

}
