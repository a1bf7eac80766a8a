package com.fensabex.juststore.security;

import com.fensabex.juststore.security.filters.LicenseFilter;
import com.fensabex.juststore.security.jwt.AuthTokenFilter;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpStatus;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.HttpStatusEntryPoint;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

/**
 * Stateless JWT security: /auth/**, the API description and /error are open, everything else
 * needs a bearer token. The licence check runs in the same chain.
 */
@Configuration
@ComponentScan
@EnableWebSecurity
@EnableGlobalMethodSecurity(prePostEnabled = true)
public class SecurityConfiguration {

    public static final String AUTH_EXCLUDE_PATH = "/auth/**";

    /**
     * Returns a new array on each call, so a caller that changes it cannot alter the rules built
     * here.
     */
    public static String[] getSwaggerExcludePaths() {
        return new String[] {"/v3/api-docs", "/v3/api-docs/**", "/swagger-ui/**", "/swagger-ui.html"};
    }

    /**
     * Static, so that beans needing it do not need this configuration first.
     */
    @Bean
    public static PasswordEncoder passwordEncoder() {
        return new BCryptPasswordEncoder();
    }

    @Bean
    public LicenseFilter licenseFilter() {
        return new LicenseFilter();
    }

    @Bean
    public SecurityFilterChain filterChain(final HttpSecurity http, final AuthTokenFilter authTokenFilter) throws Exception {
        // With sessions and CSRF checks off, every request must carry its own token. A request to
        // a protected path without valid authentication gets a bare 401, not a redirect or login
        // page.
        http.csrf().disable()
            .sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS).and()
            .exceptionHandling().authenticationEntryPoint(new HttpStatusEntryPoint(HttpStatus.UNAUTHORIZED)).and()
            .authorizeRequests()
            .antMatchers(AUTH_EXCLUDE_PATH, "/error").permitAll()
            .antMatchers(getSwaggerExcludePaths()).permitAll()
            .anyRequest().authenticated();
        // Puts AuthTokenFilter at the form-login filter's position, so the security context is
        // filled before the URL rules are checked.
        http.addFilterBefore(authTokenFilter, UsernamePasswordAuthenticationFilter.class);
        // Placed after AuthTokenFilter, so the licence filter sees any authentication that filter
        // set. Calling licenseFilter() here returns the container's singleton, because
        // configuration classes are proxied.
        http.addFilterAfter(licenseFilter(), AuthTokenFilter.class);
        return http.build();
    }
}
