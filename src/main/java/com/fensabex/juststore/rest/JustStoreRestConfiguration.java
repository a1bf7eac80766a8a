/*
 * Spring configuration that registers the components found in this package and its subpackages.
 */
package com.fensabex.juststore.rest;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan
public class JustStoreRestConfiguration {}
