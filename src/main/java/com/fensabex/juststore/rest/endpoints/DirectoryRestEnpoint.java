/*
 * Exposes storage locations, a recursive permission fix and quota management as JSON under
 * /directory, with each handler delegating to the injected DirectoryService. GET handlers return
 * the service's lists and state objects unchanged, while PUT and DELETE handlers unpack the bound
 * body into the arguments the service takes, and only the permission-fix handler validates its
 * input. Quota enforcement and grace periods are set without any sharepoint name, whereas limits
 * are set and removed per sharepoint name. The locations and quota-sharepoint listings tell a
 * client which paths and sharepoints report quota support before it sets limits.
 */
package com.fensabex.juststore.rest.endpoints;

import com.fensabex.juststore.rest.model.permissions.RequestFixPermission;
import com.fensabex.juststore.rest.model.quota.EnableQuotaEnforcementRequest;
import com.fensabex.juststore.rest.model.quota.RemoveQuotaLimitsRequest;
import com.fensabex.juststore.rest.model.quota.SetQuotaLimitRequest;
import com.fensabex.juststoredomain.components.interfaces.disk.DirectoryService;
import com.fensabex.juststoredomain.model.directory.PossibleLocation;
import com.fensabex.juststoredomain.model.quota.QuotaSharepoint;
import com.fensabex.juststoredomain.model.quota.QuotaState;
import com.fensabex.juststoredomain.model.quota.QuotaTime;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.parameters.RequestBody;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

import static org.springframework.web.bind.annotation.RequestMethod.DELETE;
import static org.springframework.web.bind.annotation.RequestMethod.GET;
import static org.springframework.web.bind.annotation.RequestMethod.PUT;

/**
 * All handler paths are relative to /directory, and responses are declared as application/json.
 */
@RestController
@RequestMapping(value = "/directory", produces = MediaType.APPLICATION_JSON_VALUE)
public class DirectoryRestEnpoint {

    /**
     * The single collaborator for every handler in this class, field-injected, so the class only
     * works as a Spring bean.
     */
    @Autowired
    private DirectoryService directoryService;

    /**
     * The paths returned here are the values the AFP create endpoint's documentation points to for
     * its location field.
     */
    @Operation(description = "Get possible configured locations, one of which must be passed when creating a sharepoint <br>" +
            "these can be configured on start using the argument \"--VALID_ROOTS\"")
    @RequestMapping(value = "/locations", method = GET)
    @ResponseStatus(HttpStatus.OK)
    @ApiResponse(responseCode = "200", description = "List of possible locations: <br>" +
            "path: absolute path on system <br>" +
            "quotaSupport: supports quota settings (currently only supports xfs file systems)" +
            "sysTypeName: the type of the file system e.g. XFS")
    public List<PossibleLocation> getPossibleLocations() {
        return directoryService.possibleLocations();
    }

    /**
     * Reports enforcement and the three grace times together; setEnforcement and setQuotaTimer
     * change the same values through separate PUTs.
     */
    @Operation(description = "Get the current state of Quota enforcing on the system")
    @RequestMapping(value = "/quota", method = GET)
    @ResponseStatus(HttpStatus.OK)
    @ApiResponse(responseCode = "200", description = "The quota state: <br>" +
            "enforcement: quota enforcement enabled? <br>" +
            "blocksGraceTime: time in seconds until a reached soft block limit will be treated as a hard limit" +
            "<br>inodesGraceTime: time in seconds until a reached soft inodes(file) limit will be treated as a hard limit" +
            "<br>realtimeBlocksGraceTime: time in seconds until a reached soft realtime blocks limit will be treated as a hard limit" +
            "<br>")
    public QuotaState getQuotaState() {
        return directoryService.getQuotaState();
    }

    @Operation(description = "Request a permission fix on a sharepoint, will recursively modify rights within a sharpoint to rwxrwxrwx")
    @RequestMapping(value = "/permission", method = PUT)
    @ResponseStatus(HttpStatus.OK)
    public void fixPermissions(@RequestBody(description = "sharepointName: unique name of the sharepoint to modify")
                               @org.springframework.web.bind.annotation.RequestBody RequestFixPermission request) {

        // The checks run in order: a null request fails first, then a null name with its own
        // message, then hasLength rejects an empty name; for example a body of {"sharepointName":
        // ""} passes the first two and fails the third, so the service is never called.
        Assert.notNull(request, "request cannot be null");
        Assert.notNull(request.getSharepointName(), "Sharepoint name cannot be null");
        Assert.hasLength(request.getSharepointName(), "Sharepoint name cannot be empty");

        directoryService.fixPermissionsForSharepointName(request.getSharepointName());
    }

    @Operation(description = "Set quota enforcing")
    @RequestMapping(value = "/quota/enforcing", method = PUT)
    @ResponseStatus(HttpStatus.OK)
    public void setEnforcement(@RequestBody(description = "enforce: set quota enforcing flag")
                               @org.springframework.web.bind.annotation.RequestBody EnableQuotaEnforcementRequest request) {
        // Only the boolean is taken from the body; it is one setting for the whole system, since
        // no sharepoint name is passed.
        directoryService.setQuotaEnforcement(request.isEnforce());
    }

    /**
     * Lists every sharepoint with its quota support and usage, the place to find names that can
     * accept setQuotaLimits.
     */
    @Operation(description = "Combined information on all sharepoints and their quota support capabilities")
    @RequestMapping(value = "/quota/sharepoints", method = GET)
    @ResponseStatus(HttpStatus.OK)
    @ApiResponse(responseCode = "200", description = "list of sharepoints: <br>" +
            "sharepointName: unique name of the sharepoint <br>" +
            "localDestination: path to sharepoint on system <br>" +
            "quotaSupport: has quota support <br>" +
            "quotaEnabled: is quota enforcing enabled <br>" +
            "quotaReport: various stats on quota usage <br>" +
            "type: type of sharepoint <br>"
    )
    public List<QuotaSharepoint> getQuotaSharepoints() {
        return directoryService.getQuotaSharepoints();
    }

    @Operation(description = "Set quota soft limit enforcement timer")
    @RequestMapping(value = "/quota/timer", method = PUT)
    @ResponseStatus(HttpStatus.OK)
    public void setQuotaTimer(@RequestBody(description =
            "blocksGraceTime: time in seconds until a reached block size soft limit will be treated as a hard limit <br>" +
                    "inodesGraceTime: time in seconds until a reached inodes(file) soft limit will be treated as a hard limit <br>" +
                    "realtimeBlocksGraceTime: time in seconds until a reached realtime block soft limit will be treated as a hard limit " +
                    "<br>")
                              @org.springframework.web.bind.annotation.RequestBody QuotaTime request) {
        // The bound QuotaTime is handed over whole; its grace times are in seconds, the same units
        // getQuotaState reports.
        directoryService.setQuotaGracePeriods(request);
    }

    @Operation(description = "Set quota limits for given sharepoint. (Must have quota support)")
    @RequestMapping(value = "/quota/limits", method = PUT)
    @ResponseStatus(HttpStatus.OK)
    public void setQuotaLimits(@RequestBody(description =
            "Settings for the quota limits <br>" +
                    "sharepointName: unique identifying name for sharepoint <br>" +
                    "limits: soft and hard limits for block size, inode and realtime block size settings")
                               @org.springframework.web.bind.annotation.RequestBody SetQuotaLimitRequest request) {
        // The body is split into the sharepoint name and its limits object; per the operation
        // description, the sharepoint must have quota support.
        directoryService.setQuota(request.getSharepointName(), request.getLimits());
    }

    /**
     * Uses DELETE with a JSON body carrying the sharepoint name instead of a path variable, so
     * clients must send a body on this DELETE; the same /quota/limits path with PUT sets limits.
     */
    @Operation(description = "Remove quota limits for given sharepoint")
    @RequestMapping(value = "/quota/limits", method = DELETE)
    @ResponseStatus(HttpStatus.OK)
    public void removeQuotaLimits(@RequestBody(description =
            "sharepointName: unique identifying name for sharepoint")
                                  @org.springframework.web.bind.annotation.RequestBody RemoveQuotaLimitsRequest request) {
        directoryService.removeQuota(request.getSharepointName());
    }
}
