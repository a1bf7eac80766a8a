/*
 * Servlet filter that rejects requests while the system license is invalid. OncePerRequestFilter
 * first calls shouldNotFilter. That method exempts GET and OPTIONS requests and any servlet path
 * matching the auth exclusion, the license path or the Swagger paths. For every other request,
 * doFilterInternal reads the cached license flag. It either passes the request down the chain or
 * hands a LicenseException to Spring's handler exception resolver, which renders it like an error
 * raised in a controller.
 */
package com.fensabex.juststore.security.filters;

import com.fensabex.juststore.security.SecurityConfiguration;
import com.fensabex.juststoredomain.components.interfaces.security.LicenseService;
import com.fensabex.juststoredomain.model.security.LicenseException;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpMethod;
import org.springframework.util.AntPathMatcher;
import org.springframework.web.filter.OncePerRequestFilter;
import org.springframework.web.servlet.HandlerExceptionResolver;

public class LicenseFilter extends OncePerRequestFilter {

    private static final Logger log = LoggerFactory.getLogger(LicenseFilter.class);

    @Autowired
    private LicenseService licenseService;

    /**
     * Spring MVC's handler exception resolver. Filters run outside the dispatcher, so a plain
     * throw here would not reach controller-style error handling.
     */
    @Autowired
    @Qualifier("handlerExceptionResolver")
    private HandlerExceptionResolver resolver;

    private final static String LICENSE_PATH = "/security/**";
    private Set<String> skipUrls = new HashSet<String>() {
        private static final long serialVersionUID = -8129491191585377658L;

        {
            add(SecurityConfiguration.AUTH_EXCLUDE_PATH);
            add(LICENSE_PATH);
            addAll(Arrays.asList(SecurityConfiguration.getSwaggerExcludePaths()));
        }
    };

    private AntPathMatcher pathMatcher = new AntPathMatcher();


    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response,
                                    FilterChain filterChain) throws ServletException, IOException {
        // isValid returns a cached flag that LicenseServiceImpl refreshes at startup, on
        // setLicense and daily, so no license computation runs per request.
        if (!licenseService.isValid()) { // System-wide check
            resolver.resolveException(request, response, null,
                new LicenseException("No valid License please contact Example Vendor Support"));
            // Returning without calling the chain stops the request before it reaches its handler.
            return;
        }
        filterChain.doFilter(request, response);

    }

    @Override
    protected boolean shouldNotFilter(HttpServletRequest request) throws ServletException {
        if (HttpMethod.GET.matches(request.getMethod())
            || HttpMethod.OPTIONS.matches(request.getMethod())) {
            return true;
        }
        return skipUrls.stream().anyMatch(p -> pathMatcher.match(p, request.getServletPath()));
    }
}
