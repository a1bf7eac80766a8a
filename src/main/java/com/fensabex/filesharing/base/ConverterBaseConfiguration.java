/*
 * Spring configuration that registers components found in this class's package and its
 * subpackages.
 */
package com.fensabex.filesharing.base;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackageClasses = ConverterBaseConfiguration.class)
public class ConverterBaseConfiguration {
}
