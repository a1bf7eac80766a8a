/*
 * Registers every Spring component found in this class's package and its subpackages.
 */
package com.fensabex.notification;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(
        basePackageClasses = NotificationConfiguration.class
)
public class NotificationConfiguration {

}
