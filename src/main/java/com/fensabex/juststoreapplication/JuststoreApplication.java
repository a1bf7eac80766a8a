/*
 * Boot entry point that loads the production properties, turns on scheduled tasks and starts
 * Spring Boot without automatic database or JPA setup.
 */
package com.fensabex.juststoreapplication;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * The file must be on the classpath; a missing resource aborts startup. Excluding DataSource and
 * Hibernate auto-configuration means no connection pool or entity manager is created, even if
 * those libraries are present.
 */
@PropertySource("classpath:profile-prod.properties")
@EnableScheduling
@SpringBootApplication(exclude = { DataSourceAutoConfiguration.class, HibernateJpaAutoConfiguration.class })
public class JuststoreApplication {

	public static void main(String[] args) {
		SpringApplication.run(JuststoreApplication.class, args);
	}

}
