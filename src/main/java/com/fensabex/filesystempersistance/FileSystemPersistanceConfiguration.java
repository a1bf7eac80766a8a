/*
 * Spring configuration that component-scans this package and its subpackages, registering the
 * beans found there.
 */
package com.fensabex.filesystempersistance;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan
public class FileSystemPersistanceConfiguration {}
