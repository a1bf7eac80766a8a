/*
 * Handles JSON HTTP requests under /sharepoints/afp to create, list, delete, enable and change
 * access on AFP sharepoints. Each handler takes the sharepoint name from the URL path and a JSON
 * body, logs the request, and passes plain values to the injected AFPApiController, whose
 * AFPSharepoint result is returned as JSON. The create, add and remove handlers first unwrap
 * required body fields through vavr Option chains, which throw MalformedBodyException when a value
 * is absent. The class keeps no per-request state beyond the logger and the controller reference,
 * so handlers can be called in any order and it does no lookup of the named sharepoint itself.
 */
package com.fensabex.juststore.rest.endpoints;

import com.fensabex.juststore.rest.controllers.AFPApiController;
import com.fensabex.juststore.rest.exceptions.MalformedBodyException;
import com.fensabex.juststore.rest.model.group.AddGroupRequest;
import com.fensabex.juststore.rest.model.group.GroupName;
import com.fensabex.juststore.rest.model.sharepoint.AddUserRequest;
import com.fensabex.juststore.rest.model.sharepoint.SetEnabledRequest;
import com.fensabex.juststore.rest.model.sharepoint.SharepointRequest;
import com.fensabex.juststore.rest.model.sharepoint.smb.SetGuestOKRequest;
import com.fensabex.juststore.rest.model.user.UserName;
import com.fensabex.juststoredomain.model.sharepoint.Permission;
import com.fensabex.juststoredomain.model.sharepoint.afp.AFPSharepoint;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.parameters.RequestBody;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.vavr.control.Option;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

import static org.springframework.web.bind.annotation.RequestMethod.DELETE;
import static org.springframework.web.bind.annotation.RequestMethod.GET;
import static org.springframework.web.bind.annotation.RequestMethod.POST;
import static org.springframework.web.bind.annotation.RequestMethod.PUT;

/**
 * Every handler path below is relative to /sharepoints/afp, and produces means responses are
 * declared as application/json, so the returned AFPSharepoint objects are serialized as JSON.
 */
@RestController
@RequestMapping(value = "/sharepoints/afp", produces = MediaType.APPLICATION_JSON_VALUE)
public class AFPRestEndpoint {
    /**
     * One logger per endpoint instance; every handler except getSharepoints logs the sharepoint
     * name and the unwrapped values before delegating.
     */
    private final Logger logger = LoggerFactory.getLogger(AFPRestEndpoint.class);

    /**
     * Field injection means the class must be built by Spring; an instance made with new would
     * have a null controller and fail on the first handler call.
     */
    @Autowired
    private AFPApiController sharepointController;

    @Operation(description = "Create a new AFP sharepoint")
    @RequestMapping(value = "", method = POST)
    @ResponseStatus(HttpStatus.OK)
    @ApiResponse(responseCode = "200", description = "The new AFP sharepoint")
    public AFPSharepoint create(@RequestBody(description = "The new sharepoint to add <br>" +
            " name: Unique sharepoint name <br>" +
            "location: The top level location, see the directory service for available configured locations")
                                @org.springframework.web.bind.annotation.RequestBody final SharepointRequest entity) {

        // Option.of turns a null entity or a null name into None, and the filter turns a name
        // longer than 32 characters into None, so both cases reach getOrElseThrow; for example
        // "media" (5 chars) passes, while a 33-character name or a body with no name field throws
        // MalformedBodyException before anything is logged or created.
        final String newName = Option.of(entity)
                .flatMap(e -> Option.of(e.getName()))
                .filter(name -> name.length() <= 32)
                .getOrElseThrow(() -> new MalformedBodyException("make sure you supply a name(MAX 32 chars) in the body"));

        logger.info("Requesting sharepoint create {}", newName);

        // Only the name is validated here; the location is read from the same entity and handed to
        // the controller as given.
        return sharepointController.createSharepoint(newName, entity.getLocation());
    }

    /**
     * The body is bound directly to the domain Permission type and passed on without a presence
     * check, unlike addUser and addGroup, which reject a missing permission.
     */
    @Operation(description = "Set the guest permission for given sharepoint name")
    @RequestMapping(value = "/{name}/setGuestPermission", method = PUT)
    @ResponseStatus(HttpStatus.OK)
    @ApiResponse(responseCode = "200", description = "The modified AFP sharepoint")
    public AFPSharepoint setGuestPermission(@Parameter(description = "The unique name of the sharepoint") @PathVariable(value = "name") final String name,
                                            @RequestBody(description = "The guest permissions <br>" +
                                                    "read: read access to sharepoint <br>" +
                                                    "write: write access to sharepoint") @org.springframework.web.bind.annotation.RequestBody Permission permission) {
        logger.info("Requesting modify guestOK for: {}, with permission: {}", name, permission);
        return sharepointController.setGuestPermission(name, permission);
    }

    /**
     * The JSON body is bound to SetGuestOKRequest and only its boolean flag is passed on, so the
     * controller receives a plain true or false rather than the request object.
     */
    @Operation(description = "Allow guest access on given sharepoint")
    @RequestMapping(value = "/{name}/setGuestOK", method = PUT)
    @ResponseStatus(HttpStatus.OK)
    @ApiResponse(responseCode = "200", description = "The modified AFP sharepoint")
    public AFPSharepoint setGuestOK(@Parameter(description = "The unique name of the sharepoint") @PathVariable("name") final String name,
                                    @RequestBody(description = "Allow guest access <br>guestOK: allow guest access flag") @org.springframework.web.bind.annotation.RequestBody SetGuestOKRequest guestOK) {
        logger.info("Requesting modify guestOK: {}, guestOK: {}", name, guestOK.isGuestOK());
        return sharepointController.setGuestOK(name, guestOK.isGuestOK());
    }

    @Operation(description = "Delete AFP sharepoint")
    @RequestMapping(value = "/{name}", method = DELETE)
    @ApiResponse(responseCode = "200", description = "")
    public void delete(@Parameter(description = "The unique name of the sharepoint") @PathVariable("name") final String name) {
        logger.info("Requesting delete sharepoint: {}", name);
        sharepointController.deleteSharepoint(name);
    }

    @Operation(description = "Add given user to sharepoint")
    @RequestMapping(value = "/{name}/addUser", method = PUT)
    @ResponseStatus(HttpStatus.OK)
    @ApiResponse(responseCode = "200", description = "The modified AFP sharepoint")
    public AFPSharepoint addUser(@Parameter(description = "The unique name of the sharepoint") @PathVariable("name") final String name,
                                 @RequestBody(description = "The user to add to given sharepoint <br>" +
                                         "userName: The unique name of the user <br>" +
                                         "permission: The permissions for the given user: <br>" +
                                         "     read: read access to sharepoint <br>" +
                                         "     write: write access to sharepoint") @org.springframework.web.bind.annotation.RequestBody final AddUserRequest request) {

        // The permission is checked before the user name, so a body missing both fields reports
        // only the permission message; a body with both present passes both chains and reaches the
        // log line.
        final Permission permission = Option.of(request)
                .flatMap(r -> Option.of(r.getPermission()))
                .getOrElseThrow(() -> new MalformedBodyException("make sure you supply a Permission"));

        final String userName = Option.of(request)
                .flatMap(r -> Option.of(r.getUserName()))
                .getOrElseThrow(() -> new MalformedBodyException("make sure you supply a user name"));

        logger.info("Requesting add user: {} to sharepoint: {}, with permission: {}", userName, name, permission);

        // Argument order is sharepoint name, user name, permission; swapping the two strings would
        // target the wrong sharepoint without any type error.
        return sharepointController.addUserToSharepoint(name, userName, permission);
    }


    /**
     * Removal uses PUT with a body carrying the user name rather than a DELETE on a sub-path, so
     * the same /{name} prefix serves add and remove alike.
     */
    @Operation(description = "Remove given user from sharepoint")
    @ApiResponse(responseCode = "200", description = "The modified AFP sharepoint")
    @RequestMapping(value = "/{name}/removeUser", method = PUT)
    @ResponseStatus(HttpStatus.OK)
    public AFPSharepoint removeUser(@Parameter(description = "The unique name of the sharepoint") @PathVariable("name") final String name,
                                    @RequestBody(description = "The user to remove from given sharepoint <br>" +
                                            "userName: The unique name of the user") @org.springframework.web.bind.annotation.RequestBody final UserName userName) {

        // A null body or a body whose userName is null both become None and raise
        // MalformedBodyException; an empty string is still passed through to the controller.
        final String uName = Option.of(userName)
                .flatMap(u -> Option.of(u.getUserName()))
                .getOrElseThrow(() -> new MalformedBodyException("make sure you supply a user name"));

        logger.info("Requesting remove user: {}, from sharepoint: {}", uName, name);

        return sharepointController.removeUserFromSharepoint(name, uName);
    }

    /**
     * Mirrors addUser for groups: permission and group name come from the body, the sharepoint
     * from the path.
     */
    @Operation(description = "Add given group to sharepoint")
    @RequestMapping(value = "/{name}/addGroup", method = PUT)
    @ResponseStatus(HttpStatus.OK)
    @ApiResponse(responseCode = "200", description = "The modified AFP sharepoint")
    public AFPSharepoint addGroup(@Parameter(description = "The unique name of the sharepoint") @PathVariable("name") final String name,
                                  @RequestBody(description = "The group to add to given sharepoint <br>" +
                                          "groupName: The unique name of the group <br>" +
                                          "permission: The permissions for the given group: <br>" +
                                          "     read: read access to sharepoint <br>" +
                                          "     write: write access to sharepoint") @org.springframework.web.bind.annotation.RequestBody final AddGroupRequest request) {


        // As in addUser, the permission is checked first, so a body with neither field reports the
        // permission message.
        final Permission permission = Option.of(request)
                .flatMap(r -> Option.of(r.getPermission()))
                .getOrElseThrow(() -> new MalformedBodyException("make sure you supply a Permission"));

        final String groupName = Option.of(request)
                .flatMap(r -> Option.of(r.getGroupName()))
                .getOrElseThrow(() -> new MalformedBodyException("make sure you supply a group id"));

        logger.info("Requesting add group: {} to sharepoint: {}, with permission: {}", groupName, name, permission);

        return sharepointController.addGroupToSharepoint(name, groupName, permission);
    }

    @Operation(description = "Remove given group from sharepoint")
    @RequestMapping(value = "/{name}/removeGroup", method = PUT)
    @ResponseStatus(HttpStatus.OK)
    @ApiResponse(responseCode = "200", description = "The modified AFP sharepoint")
    public AFPSharepoint removeGroup(@Parameter(description = "The unique name of the sharepoint") @PathVariable("name") final String name,
                                     @RequestBody(description = "The group to remove from given sharepoint <br>" +
                                             "groupName: The unique name of the group") @org.springframework.web.bind.annotation.RequestBody final GroupName groupName) {

        // The group name is only checked for presence; its text is passed to the controller
        // unchanged.
        final String sanitizedGroupName = Option.of(groupName)
                .flatMap(g -> Option.of(g.getName()))
                .getOrElseThrow(() -> new MalformedBodyException("make sure you supply a group id"));

        logger.info("Requesting remove group: {}, from sharepoint: {}", sanitizedGroupName, name);

        return sharepointController.removeGroupFromSharepoint(name, sanitizedGroupName);
    }


    /**
     * The flag is read twice from the same request, once for the log and once for the controller
     * call, so both see the same value.
     */
    @Operation(description = "Enable/Disable the sharepoint. Disable will not delete the underlying data on the sharepoint")
    @RequestMapping(value = "/{name}/setEnabled", method = PUT)
    @ResponseStatus(HttpStatus.OK)
    @ApiResponse(responseCode = "200", description = "The modified AFP sharepoint")
    public AFPSharepoint setEnabled(@Parameter(description = "The unique name of the sharepoint") @PathVariable("name") final String name,
                                    @RequestBody(description = "enabled: Flag to enabled/disable sharepoint") @org.springframework.web.bind.annotation.RequestBody final SetEnabledRequest enabled) {

        logger.info("Requesting set enabled: {}, for sharepoint: {}", enabled.isEnabled(), name);

        return sharepointController.setEnabled(name, enabled.isEnabled());
    }

    /**
     * Shares the empty path with create; the HTTP method alone picks GET for listing versus POST
     * for creation.
     */
    @Operation(description = "Get all configured AFP sharepoints")
    @RequestMapping(value = "", method = GET)
    @ResponseStatus(HttpStatus.OK)
    @ApiResponse(responseCode = "200", description = "The list of all configured AFP sharepoints")
    public Set<AFPSharepoint> getSharepoints() {
        return sharepointController.getSharepoints();
    }
}
