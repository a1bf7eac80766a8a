/*
 * Spring configuration that brings in the NFS component beans by scanning the package that holds
 * NFSConfiguration.
 */
package com.fensabex.nfssharepointservice;

import com.fensabex.nfs.NFSConfiguration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackageClasses = NFSConfiguration.class)
public class NFSSharepointServiceConfiguration {

}
