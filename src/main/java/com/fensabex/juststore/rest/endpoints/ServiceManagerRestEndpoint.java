/*
 * Lets HTTP clients list the system services the application monitors, and start, stop or change
 * the boot autostart of each one, under /service. The GET handler returns ServiceManager's list as
 * JSON. The two PUT handlers unpack a small request object into a service name plus a boolean and
 * pass both on. Names are documented as coming from the GET list, but this controller forwards
 * them unchecked, so unknown names are left to ServiceManager.
 */
package com.fensabex.juststore.rest.endpoints;

import com.fensabex.juststore.rest.model.service.SetAutostartRequest;
import com.fensabex.juststore.rest.model.service.SetRunningRequest;
import com.fensabex.juststoredomain.components.interfaces.service.ServiceManager;
import com.fensabex.juststoredomain.model.service.SystemService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.parameters.RequestBody;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/service", produces = MediaType.APPLICATION_JSON_VALUE)
public class ServiceManagerRestEndpoint {

    /**
     * The single ServiceManager is injected by field; every handler below depends on it being set
     * by Spring.
     */
    @Autowired private ServiceManager serviceManager;

    @Operation(description = "Gets the list of running and monitored juststore used services")
    @ApiResponse(
            responseCode = "200",
            description =
                    "List of services: <br>"
                            + "available: Is the service available (installed) on the system<br>"
                            + "serviceName: The actual name of the service <br>"
                            + "description: A description of the service <br>"
                            + "autostart: Should the service autostart on boot <br>"
                            + "running: Is the service running<br>"
                            + "status: extra status info on the service <br>"
                            + "     status: can be any of - FAILED, INACTIVE, ACTIVE, ACTIVATING, UNKNOWN <br>"
                            + "     latestMessage:  The latest message the service sent<br>"
                            + "     latestMessageTimestamp: The timestamp of the latest message (Unix epoch)")
    @RequestMapping(value = "", method = RequestMethod.GET)
    @ResponseStatus(HttpStatus.OK)
    public List<SystemService> getServices() {
        // The empty path maps this GET to /service itself, and the list from ServiceManager is
        // serialized as is.
        return serviceManager.getServices();
    }

    @Operation(description = "Start or stop a service")
    @RequestMapping(value = "/running", method = RequestMethod.PUT)
    @ResponseStatus(HttpStatus.OK)
    public void setRunning(
            @RequestBody(
                            description =
                                    "name: The name of the service taken from the list of available and monitored services <br>"
                                            + "running: Set the running state (on or off)")
                    @org.springframework.web.bind.annotation.RequestBody
                    final SetRunningRequest activeRequest) {
        // The boolean sets the direction: true asks for the named service to run and false to
        // stop, so one endpoint and one call cover both start and stop.
        serviceManager.setRunning(activeRequest.getName(), activeRequest.isRunning());
    }

    @Operation(description = "Set the autostart of a service")
    @RequestMapping(value = "/autostart", method = RequestMethod.PUT)
    @ResponseStatus(HttpStatus.OK)
    public void setAutostart(
            @RequestBody(
                            description =
                                    "name: The name of the service taken from the list of available and monitored services <br>"
                                            + "autostart: Should the service autostart on system boot")
                    @org.springframework.web.bind.annotation.RequestBody
                    final SetAutostartRequest activeRequest) {
        // Autostart is changed through its own endpoint and its own ServiceManager call, kept
        // apart from the running state set above.
        serviceManager.setAutostart(activeRequest.getName(), activeRequest.isAutostart());
    }
}
