/*
 * Exposes the SMB sharepoint operations over HTTP: create, list, delete, enable or disable, guest
 * access, and adding or removing users and groups. Each handler takes the sharepoint name from the
 * path and, where needed, one JSON body object. It pulls the required fields out with vavr Option
 * and throws MalformedBodyException when one is missing. It then logs the request and forwards to
 * the injected SMBApiController, whose return value becomes the response. The handlers keep no
 * per-request state; the logger and the controller reference are the only fields, and no handler
 * depends on another being called first.
 */
package com.fensabex.juststore.rest.endpoints;

import com.fensabex.juststore.rest.controllers.SMBApiController;
import com.fensabex.juststore.rest.exceptions.MalformedBodyException;
import com.fensabex.juststore.rest.model.group.AddGroupRequest;
import com.fensabex.juststore.rest.model.group.GroupName;
import com.fensabex.juststore.rest.model.sharepoint.AddUserRequest;
import com.fensabex.juststore.rest.model.sharepoint.SetEnabledRequest;
import com.fensabex.juststore.rest.model.sharepoint.SharepointRequest;
import com.fensabex.juststore.rest.model.sharepoint.smb.SetGuestOKRequest;
import com.fensabex.juststore.rest.model.user.UserName;
import com.fensabex.juststoredomain.model.sharepoint.Permission;
import com.fensabex.juststoredomain.model.sharepoint.smb.SMBSharepoint;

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
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controller for SMB sharepoints under /sharepoints/smb. Handlers extract and check the body where
 * shown, log the request and then delegate to SMBApiController. The result is returned as JSON.
 */
@RestController
@RequestMapping(value = "/sharepoints/smb", produces = MediaType.APPLICATION_JSON_VALUE)
public class SMBRestEndpoint {

    /**
     * Named after this class, so every line these handlers write can be filtered under that logger
     * name.
     */
    private final Logger logger = LoggerFactory.getLogger(SMBRestEndpoint.class);

    /**
     * Field injection means Spring sets this only after construction, so it must not be used from
     * a constructor. All real work on sharepoints happens behind it, while this class only shapes
     * input and logs.
     */
    @Autowired private SMBApiController sharepointController;

    /**
     * POST on the base path. The name and location arrive in a SharepointRequest body. Only the
     * name is checked before delegating, and the response is the sharepoint that createSharepoint
     * returns.
     */
    @Operation(description = "Create a new SMB sharepoint")
    @ApiResponse(
            responseCode = "200",
            description = "The new SMB sharepoint")
    @RequestMapping(value = "", method = RequestMethod.POST)
    @ResponseStatus(HttpStatus.OK)
    public SMBSharepoint create(
            @RequestBody(
                            description =
                                    "The new sharepoint to add <br>"
                                            + "name: Unique sharepoint name <br>"
                                            + "location: The top level location, see the directory service for available configured locations")
                    @org.springframework.web.bind.annotation.RequestBody
                    final SharepointRequest entity) {

        // flatMap with Option.of turns a null name into None. A null body, a null name and a name
        // over 32 characters therefore all end in the same MalformedBodyException. length() counts
        // UTF-16 units, so 32 'a's pass and 33 fail. An empty name has length 0 and passes this
        // check.
        final String newName =
                Option.of(entity)
                        .flatMap(e -> Option.of(e.getName()))
                        .filter(name -> name.length() <= 32)
                        .getOrElseThrow(
                                () ->
                                        new MalformedBodyException(
                                                "make sure you supply a name(MAX 32 chars) in the body"));
        // Logged only after validation, so rejected names never reach the log.
        logger.info("Requesting sharepoint create {}", newName);
        // location is not checked here and is passed through exactly as sent.
        return sharepointController.createSharepoint(newName, entity.getLocation());
    }

    /**
     * PUT on /{name}/setGuestPermission. Unlike addUser, the Permission is the whole body rather
     * than a field inside a wrapper, so there is no extraction step before the log.
     */
    @Operation(description = "Set the guest permission for given sharepoint name")
    @ApiResponse(
            responseCode = "200",
            description = "The modified SMB sharepoint")
    @RequestMapping(value = "/{name}/setGuestPermission", method = RequestMethod.PUT)
    @ResponseStatus(HttpStatus.OK)
    public SMBSharepoint setGuestPermission(
            @Parameter(
                            description =
                                    "The unique name of the sharepoint")
                    @PathVariable("name")
                    final String name,
            @RequestBody(
                            description =
                                    "The guest permissions <br>"
                                            + "read: read access to sharepoint <br>"
                                            + "write: write access to sharepoint")
                    @org.springframework.web.bind.annotation.RequestBody
                    final Permission permission) {

        // The path name and the Permission body are both passed unchecked. No read/write
        // combination is validated in this method.
        logger.info("Requesting modify guestOK for: {}, with permission: {}", name, permission);
        // The modified sharepoint comes back from the controller and is serialized as the response
        // body.
        return sharepointController.setGuestPermission(name, permission);
    }

    /**
     * PUT on /{name}/setGuestOK. This switches guest access as a single flag, while
     * setGuestPermission sets the read and write detail. For example, a body whose guestOK is true
     * leads to setGuestOK(name, true).
     */
    @Operation(description = "Allow guest access on given sharepoint")
    @ApiResponse(
            responseCode = "200",
            description = "The modified SMB sharepoint")
    @RequestMapping(value = "/{name}/setGuestOK", method = RequestMethod.PUT)
    @ResponseStatus(HttpStatus.OK)
    public SMBSharepoint setGuestOK(
            @Parameter(
                            description =
                                    "The unique name of the sharepoint")
                    @PathVariable("name")
                    final String name,
            @RequestBody(
                            description =
                                    "Allow guest access <br>"
                                            + "guestOK: allow guest access flag")
                    @org.springframework.web.bind.annotation.RequestBody
                    final SetGuestOKRequest guestOK) {

        // Reading the flag for the log is the first access to the body, so it happens before
        // anything is sent to the controller.
        logger.info("Requesting modify guestOK: {}, : {}", name, guestOK.isGuestOK());
        // Only the guestOK flag is taken from the body. The same flag is read for the log line and
        // for the call.
        return sharepointController.setGuestOK(name, guestOK.isGuestOK());
    }

    @Operation(description = "Delete SMB sharepoint")
    @ApiResponse(
            responseCode = "200",
            description = "")
    @RequestMapping(value = "/{name}", method = RequestMethod.DELETE)
    public void delete(
            @Parameter(
                            description =
                                    "The unique name of the sharepoint")
                    @PathVariable("name")
                    final String name) {

        // Logged before deleting, so the request appears in the log even when the controller call
        // throws.
        logger.info("Requesting delete sharepoint: {}", name);
        // Nothing is returned, so the client gets no view of the deleted sharepoint.
        sharepointController.deleteSharepoint(name);
    }

    /**
     * PUT on /{name}/addUser. The body is an AddUserRequest, and both its permission and its user
     * name are required before the controller is called.
     */
    @Operation(description = "Add given user to sharepoint")
    @ApiResponse(
            responseCode = "200",
            description = "The modified SMB sharepoint")
    @RequestMapping(value = "/{name}/addUser", method = RequestMethod.PUT)
    @ResponseStatus(HttpStatus.OK)
    public SMBSharepoint addUser(
            @Parameter(
                            description =
                                    "The unique name of the sharepoint")
                    @PathVariable("name")
                    final String name,
            @RequestBody(
                            description =
                                    "The user to add to given sharepoint <br>"
                                            + "userName: The unique name of the user <br>"
                                            + "permission: The permissions for the given user: <br>"
                                            + "     read: read access to sharepoint <br>"
                                            + "     write: write access to sharepoint")
                    @org.springframework.web.bind.annotation.RequestBody
                    final AddUserRequest request) {

        // An absent body makes Option.of yield None, which throws MalformedBodyException before
        // anything is logged or changed on the sharepoint.
        final Permission permission =
                Option.of(request)
                        .flatMap(r -> Option.of(r.getPermission()))
                        .getOrElseThrow(
                                () -> new MalformedBodyException("make sure you supply a Permission"));
        // The user name is extracted after the permission. For example, a body of {} fails on the
        // permission first, so the client sees the Permission message and the user name is never
        // examined.
        final String userName =
                Option.of(request)
                        .flatMap(r -> Option.of(r.getUserName()))
                        .getOrElseThrow(
                                () ->
                                        new MalformedBodyException("make sure you supply a user name"));
        // Reached only when both fields are present, so every logged add-user request carries a
        // user name and a permission.
        logger.info(
                "Requesting add user: {} to sharepoint: {}, with permission: {}",
                userName,
                name,
                permission);
        // The argument order is sharepoint name, user name, permission. Both names are Strings, so
        // swapping them still compiles but targets the wrong entities.
        return sharepointController.addUserToSharepoint(name, userName, permission);
    }

    /**
     * PUT on /{name}/removeUser. The sharepoint is chosen by the path and the user by the UserName
     * wrapper in the body, and no permission is needed to remove one.
     */
    @Operation(description = "Remove given user from sharepoint")
    @ApiResponse(
            responseCode = "200",
            description = "The modified SMB sharepoint")
    @RequestMapping(value = "/{name}/removeUser", method = RequestMethod.PUT)
    @ResponseStatus(HttpStatus.OK)
    public SMBSharepoint removeUser(
            @Parameter(
                            description =
                                    "The unique name of the sharepoint")
                    @PathVariable("name")
                    final String name,
            @RequestBody(
                            description =
                                    "The user to remove from given sharepoint <br>"
                                            + "userName: The unique name of the user")
                    @org.springframework.web.bind.annotation.RequestBody
                    final UserName userName) {

        // Same extraction pattern as addUser. The user name is only pulled out of the wrapper, and
        // an absent body throws before the log line.
        final String uName =
                Option.of(userName)
                        .flatMap(u -> Option.of(u.getUserName()))
                        .getOrElseThrow(
                                () ->
                                        new MalformedBodyException("make sure you supply a user name"));
        // The log prints the user before the sharepoint, which is the reverse of the argument
        // order in the next call.
        logger.info("Requesting remove user: {}, from sharepoint: {}", uName, name);
        // Arguments are the sharepoint name from the path first, then the extracted user name.
        return sharepointController.removeUserFromSharepoint(name, uName);
    }

    /**
     * PUT on /{name}/addGroup. It mirrors addUser, with an AddGroupRequest carrying a group name
     * and a permission, and both are required.
     */
    @Operation(description = "Add given group to sharepoint")
    @ApiResponse(
            responseCode = "200",
            description = "The modified SMB sharepoint")
    @RequestMapping(value = "/{name}/addGroup", method = RequestMethod.PUT)
    @ResponseStatus(HttpStatus.OK)
    public SMBSharepoint addGroup(
            @Parameter(
                            description =
                                    "The unique name of the sharepoint")
                    @PathVariable("name")
                    final String name,
            @RequestBody(
                            description =
                                    "The group to add to given sharepoint <br>"
                                            + "groupName: The unique name of the group <br>"
                                            + "permission: The permissions for the given group: <br>"
                                            + "     read: read access to sharepoint <br>"
                                            + "     write: write access to sharepoint")
                    @org.springframework.web.bind.annotation.RequestBody
                    final AddGroupRequest request) {

        // Both fields are extracted before logging, so an absent body is rejected before any call
        // to the controller.
        final Permission permission =
                Option.of(request)
                        .flatMap(r -> Option.of(r.getPermission()))
                        .getOrElseThrow(
                                () -> new MalformedBodyException("make sure you supply a Permission"));
        // As in addUser, the permission is checked first. A body lacking both fields fails with
        // the Permission message, and the group message appears only when the permission is
        // present.
        final String groupName =
                Option.of(request)
                        .flatMap(r -> Option.of(r.getGroupName()))
                        .getOrElseThrow(
                                () -> new MalformedBodyException("make sure you supply a group id"));
        // Logged only once both fields have passed extraction, so no request with a missing field
        // reaches the log.
        logger.info(
                "Requesting add group: {} to sharepoint: {}, with permission: {}",
                groupName,
                name,
                permission);

        // The argument order is sharepoint name, group name, permission. The two String arguments
        // must not be swapped.
        return sharepointController.addGroupToSharepoint(name, groupName, permission);
    }

    /**
     * PUT on /{name}/removeGroup. The body is a GroupName wrapper, and the name is read through
     * its getName accessor.
     */
    @Operation(description = "Remove given group from sharepoint")
    @ApiResponse(
            responseCode = "200",
            description = "The modified SMB sharepoint")
    @RequestMapping(value = "/{name}/removeGroup", method = RequestMethod.PUT)
    @ResponseStatus(HttpStatus.OK)
    public SMBSharepoint removeGroup(
            @Parameter(
                            description =
                                    "The unique name of the sharepoint")
                    @PathVariable("name")
                    final String name,
            @RequestBody(
                            description =
                                    "The group to remove from given sharepoint <br>"
                                            + "groupName: The unique name of the group")
                    @org.springframework.web.bind.annotation.RequestBody
                    final GroupName groupName) {

        // The group name is taken from GroupName.getName exactly as sent.
        final String sanitizedGroupName =
                Option.of(groupName)
                        .flatMap(g -> Option.of(g.getName()))
                        .getOrElseThrow(
                                () -> new MalformedBodyException("make sure you supply a group id"));

        // Logged only after a non-null group name has been extracted.
        logger.info(
                "Requesting remove group: {}, from sharepoint: {}", sanitizedGroupName, name);
        // Arguments are the sharepoint name first, then the group name. Both are Strings, so their
        // order is not checked by the compiler.
        return sharepointController.removeGroupFromSharepoint(name, sanitizedGroupName);
    }

    /**
     * PUT on /{name}/setEnabled. The body is a SetEnabledRequest read only through isEnabled, with
     * no Option extraction step.
     */
    @Operation(
            description =
                    "Enable/Disable the sharepoint. Disable will not delete the underlying data on the sharepoint")
    @ApiResponse(
            responseCode = "200",
            description = "The modified SMB sharepoint")
    @RequestMapping(value = "/{name}/setEnabled", method = RequestMethod.PUT)
    @ResponseStatus(HttpStatus.OK)
    public SMBSharepoint setEnabled(
            @Parameter(
                            description =
                                    "The unique name of the sharepoint")
                    @PathVariable("name")
                    final String name,
            @RequestBody(
                            description =
                                    "enabled: Flag to enabled/disable sharepoint")
                    @org.springframework.web.bind.annotation.RequestBody
                    final SetEnabledRequest enabled) {

        // The flag is read from the body here, before the controller is reached.
        logger.info("Requesting set enabled: {}, for sharepoint: {}", enabled.isEnabled(), name);
        // Only the enabled flag is forwarded, and the same value is logged and applied.
        return sharepointController.setEnabled(name, enabled.isEnabled());
    }

    /**
     * GET on the base path, which it shares with create; the HTTP method alone selects between the
     * two. It takes no parameters and does no filtering, so the response holds whatever Set the
     * controller returns, in that Set's iteration order.
     */
    @Operation(description = "Get all configured SMB sharepoints")
    @ApiResponse(
            responseCode = "200",
            description = "The list of all configured SMB sharepoints")
    @RequestMapping(value = "", method = RequestMethod.GET)
    @ResponseStatus(HttpStatus.OK)
    public Set<SMBSharepoint> getSharepoints() {
        // The returned Set is serialized as a JSON array.
        return sharepointController.getSharepoints();
    }
}
