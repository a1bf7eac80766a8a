/*
 * Exposes the host clock, timezone and NTP settings as JSON under /timedate, delegating every call
 * to an injected DateTimeService or NTPService. Reads return the service objects directly or wrap
 * a bare service value in a small response type so the client always gets a JSON object. The three
 * writes (NTP config, time, timezone) carry @PreAuthorize requiring ROLE_ADMIN, while the reads
 * carry no such annotation. The class holds no state beyond the two service references, so the
 * endpoints are independent; the available-timezone list is the documented source of values for
 * the timezone setter.
 */
package com.fensabex.juststore.rest.endpoints;

import com.fensabex.juststore.rest.model.datetime.SetTimeRequest;
import com.fensabex.juststore.rest.model.datetime.TimeResponse;
import com.fensabex.juststore.rest.model.datetime.TimezoneAvailableResponse;
import com.fensabex.juststore.rest.model.datetime.TimezoneRequest;
import com.fensabex.juststore.rest.model.datetime.TimezoneResponse;
import com.fensabex.juststoredomain.components.interfaces.datetime.DateTimeService;
import com.fensabex.juststoredomain.components.interfaces.datetime.NTPService;
import com.fensabex.juststoredomain.model.ntp.NTPConfig;
import com.fensabex.juststoredomain.model.ntp.NTPStateInfo;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.parameters.RequestBody;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

import static org.springframework.web.bind.annotation.RequestMethod.GET;
import static org.springframework.web.bind.annotation.RequestMethod.PUT;

/**
 * All handler paths are relative to /timedate, and responses are declared as application/json.
 */
@RestController
@RequestMapping(value = "/timedate", produces = MediaType.APPLICATION_JSON_VALUE)
public class DateTimeRestEndpoint {

    /**
     * Two separate services back this class: DateTimeService for clock and timezone, NTPService
     * for NTP config and state; both are field-injected, so the class only works as a Spring bean.
     */
    @Autowired
    private DateTimeService dateTimeService;
    @Autowired
    private NTPService ntpService;

    /**
     * Returns the service's NTPConfig as is; because setNTPConfig accepts the same type, a client
     * can read the config, edit fields and send the whole object back.
     */
    @Operation(description = "Get the ntp config")
    @RequestMapping(value = "/ntpconfig", method = GET)
    @ResponseStatus(HttpStatus.OK)
    @ApiResponse(responseCode = "200", description = "The current NTP config: <br>" +
            "servers: list of configured ntp servers <br>" +
            "peers: list of configured ntp peers <br>" +
            "pools: list of configured ntp pools <br>" +
            "refClocks: list of configured system reference clocks <br>" +
            "combinelimit: number of configured sources to combine for when setting the current time <br>" +
            "maxdistance: the maximum allowed root distance of the sources to not be rejected by the source selection algorithm <br>" +
            "minsources: s the minimum number of sources that need to be considered as selectable in the source selection algorithm before the local clock is updated <br>" +
            "allowAll: allow all connections to this NTP server <br>" +
            "denyAll: deny all connections to this NTP server <br>" +
            "allows: list of ip addresses to allow connection to this NTP server <br>" +
            "denys: list of ip addresses to deny connection to this NTP server <br>" +
            "bindaddress: the socket on which to bind NTP listener <br>" +
            "bindacqaddress: the network interface to which client sockets will attempt to bind <br>" +
            "acquisitionport: the port to which client sockets will attempt to bind <br>" +
            "broadcast: addresses to which NTP packets should be sent <br>" +
            "local: when set, enabled local reference mode, useful for running a closed NTP server without outside references <br>" +
            "port: the port on which to listen for NTP requests, default is 123 <br>" +
            "rtconutc: is RTC on UTC or on local time? <br>" +
            "rtcsync: allow the system time to be copied to the RTC clock")
    public NTPConfig getNTPConfig() {
        return ntpService.getConfig();
    }

    /**
     * The whole NTPConfig body replaces the config through the service; hasRole('ROLE_ADMIN') lets
     * the call through only when the caller's authorities include ROLE_ADMIN, and otherwise the
     * service is not reached.
     */
    @Operation(description = "Modify the ntp config, admin restriction in place")
    @RequestMapping(value = "/ntpconfig", method = PUT)
    @ResponseStatus(HttpStatus.OK)
    @PreAuthorize("hasRole('ROLE_ADMIN')")
    public void setNTPConfig(@RequestBody(description = "The modified NTP config: <br>" +
            "servers: list of configured ntp servers <br>" +
            "peers: list of configured ntp peers <br>" +
            "pools: list of configured ntp pools <br>" +
            "refClocks: list of configured system reference clocks <br>" +
            "combinelimit: number of configured sources to combine for when setting the current time <br>" +
            "maxdistance: the maximum allowed root distance of the sources to not be rejected by the source selection algorithm <br>" +
            "minsources: s the minimum number of sources that need to be considered as selectable in the source selection algorithm before the local clock is updated <br>" +
            "allowAll: allow all connections to this NTP server <br>" +
            "denyAll: deny all connections to this NTP server <br>" +
            "allows: list of ip addresses to allow connection to this NTP server <br>" +
            "denys: list of ip addresses to deny connection to this NTP server <br>" +
            "bindaddress: the socket on which to bind NTP listener <br>" +
            "bindacqaddress: the network interface to which client sockets will attempt to bind <br>" +
            "acquisitionport: the port to which client sockets will attempt to bind <br>" +
            "broadcast: addresses to which NTP packets should be sent <br>" +
            "local: when set, enabled local reference mode, useful for running a closed NTP server without outside references <br>" +
            "port: the port on which to listen for NTP requests, default is 123 <br>" +
            "rtconutc: is RTC on UTC or on local time? <br>" +
            "rtcsync: allow the system time to be copied to the RTC clock")
                              @org.springframework.web.bind.annotation.RequestBody NTPConfig request) {
        ntpService.setConfig(request);
    }

    /**
     * The service value is wrapped in TimeResponse so the client gets a JSON object with a named
     * field rather than a bare number.
     */
    @Operation(description = "Get the current unix system time")
    @RequestMapping(value = "/time", method = GET)
    @ResponseStatus(HttpStatus.OK)
    @ApiResponse(responseCode = "200", description = "localTime: time in milliseconds since unix epoch")
    public TimeResponse getTime() {
        return new TimeResponse(dateTimeService.getTime());
    }

    /**
     * Admin-only like the other setters; the time string is passed to the service as given, in the
     * yyyy-MM-dd HH:mm:ss form the request documentation asks for.
     */
    @Operation(description = "Modify the system time")
    @RequestMapping(value = "/time", method = PUT)
    @ResponseStatus(HttpStatus.OK)
    @PreAuthorize("hasRole('ROLE_ADMIN')")
    public void setTime(@RequestBody(description = "time: in format: \"yyyy-MM-dd HH:mm:ss\"")
                        @org.springframework.web.bind.annotation.RequestBody SetTimeRequest request) {

        // Spring's Assert throws IllegalArgumentException with this message when the bound request
        // is null, so the service is never called with a missing request object.
        Assert.notNull(request, "request cannot be null");
        dateTimeService.setTime(request.getTime());
    }

    /**
     * Wraps the service's list in TimezoneAvailableResponse; values from this list are the ones
     * setTimezone is documented to accept.
     */
    @Operation(description = "Get the timezones that are available")
    @RequestMapping(value = "/available-timezone", method = GET)
    @ResponseStatus(HttpStatus.OK)
    @ApiResponse(responseCode = "200", description = "List of available timezone strings to set")
    public TimezoneAvailableResponse getAvailableTimezones() {
        return new TimezoneAvailableResponse(dateTimeService.getAvailableTimezones());
    }

    @Operation(description = "Get the current system timezone")
    @RequestMapping(value = "/timezone", method = GET)
    @ResponseStatus(HttpStatus.OK)
    @ApiResponse(responseCode = "200", description = "Current configured timezone")
    public TimezoneResponse getTimezone() {
        // Wrapping the bare service value keeps the response a JSON object, consistent with
        // getTime and getAvailableTimezones.
        return new TimezoneResponse(dateTimeService.getTimezone());
    }

    @Operation(description = "Set the system timezone, use /available-timezone endpoint for options")
    @RequestMapping(value = "/timezone", method = PUT)
    @ResponseStatus(HttpStatus.OK)
    @PreAuthorize("hasRole('ROLE_ADMIN')")
    public void setTimezone(@RequestBody(description = "timezone: timezone to set")
                            @org.springframework.web.bind.annotation.RequestBody TimezoneRequest request) {

        // The same null guard as setTime runs before the timezone string is extracted, so a null
        // request fails here instead of inside the getter call.
        Assert.notNull(request, "request cannot be null");
        dateTimeService.setTimeZone(request.getTimezone());

    }

    /**
     * Returns the service's NTPStateInfo unchanged; unlike the config, this is read-only and has
     * no matching PUT.
     */
    @Operation(description = "Get the current NTP state")
    @RequestMapping(value = "/state", method = GET)
    @ResponseStatus(HttpStatus.OK)
    @ApiResponse(responseCode = "200", description = "Current NTP state info: <br>" +
            "trackingInfo: various tracking information representing the ntp clock state" +
            "sourceInfos: info on which sources are configured")
    public NTPStateInfo getState() {
        return ntpService.getStateInfo();
    }
}
