/*
 * Spring configuration that scans the package of SMBConfiguration so its Samba components become
 * injectable beans here.
 */
package com.fensabex.smbsharepointservice;

import com.fensabex.samba.SMBConfiguration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackageClasses = SMBConfiguration.class)
public class SMBSharepointServiceConfiguration {

}
