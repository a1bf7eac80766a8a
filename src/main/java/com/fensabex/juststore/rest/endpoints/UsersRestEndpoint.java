/*
 * Exposes user management over HTTP under /users with JSON responses: create, delete, password
 * change, list and lookup by name. Each handler checks or unwraps its input, may log the user
 * name, and hands the work to the injected UserAPIController. Create and password change throw
 * MalformedBodyException for a missing body or missing field before the controller is called. So
 * the controller never gets a null name or password from those two paths.
 */
package com.fensabex.juststore.rest.endpoints;

import com.fensabex.juststore.rest.controllers.UserAPIController;
import com.fensabex.juststore.rest.exceptions.MalformedBodyException;
import com.fensabex.juststore.rest.model.PasswordRequest;
import com.fensabex.juststore.rest.model.user.CreateUserRequest;
import com.fensabex.juststoredomain.model.users.User;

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
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/users",
    produces = "application/json")
public class UsersRestEndpoint {

    /**
     * Handlers log only the user name, never the password.
     */
    private final Logger logger = LoggerFactory.getLogger(UsersRestEndpoint.class);

    /**
     * This is the only collaborator; the constructor sets it once and every request shares it, so
     * the handlers hold no state of their own.
     */
    private final UserAPIController userController;

    @Autowired
    public UsersRestEndpoint(final UserAPIController userController) {
        this.userController = userController;
    }


    @Operation(description = "Create a new user, these users are used for sharepoint access")
    @ApiResponse(responseCode = "200", description = "The newly created user <br>name: Unique name of the user")
    @RequestMapping(value = "", method = RequestMethod.POST)
    @ResponseStatus(HttpStatus.OK)
    public User create(@RequestBody(
        description = "The new user to create <br>name: Flag to enabled/disable sharepoint <br>password: The password") @org.springframework.web.bind.annotation.RequestBody final CreateUserRequest entity) {
        // Rejects a request when the body is absent, the name is null or longer than 32
        // characters, or the password is null. For example, a 33-character name empties the Option
        // and throws. An empty name or empty password still passes, because only null and length
        // are checked.
        final var saneEntity = Option.of(entity)
            .filter(uR -> uR.getName() != null)
            .filter(uR -> uR.getName().length() <= 32)
            .filter(uR -> uR.getPassword() != null)
            .getOrElseThrow(
                () -> new MalformedBodyException("body malformed, make sure you supply a username(MAX 32 chars) and a password"));

        // only the name is logged, the request also carries the password
        logger.info("Requesting user create: {}", saneEntity.getName());

        // entity and saneEntity refer to the same object once the checks have passed.
        final var user = userController.createUser(entity.getName(), entity.getPassword());
        // Sets the password on the returned User to null, so the JSON response does not carry the
        // stored password value back to the caller.
        user.setPassword(null);
        return user;
    }

    //TODO: Require auth
    @Operation(description = "Delete a given user")
    @RequestMapping(value = "/{name}", method = RequestMethod.DELETE)
    public void delete(@Parameter(description = "The unique name of the user") @PathVariable("name") final String name) {
        // The path segment goes to the controller exactly as received; no length or null check is
        // made here.
        logger.info("Requesting user delete: {}", name);
        userController.deleteUser(name);
    }

    //TODO: Require auth
    @Operation(description = "Modify the password of a given user")
    @RequestMapping(value = "/{name}/modifyPassword", method = RequestMethod.PUT)
    @ResponseStatus(HttpStatus.OK)
    public void updatePassword(@Parameter(description = "The unique name of the user") @PathVariable("name") final String name,
                               @RequestBody(description = "password: The new password") @org.springframework.web.bind.annotation.RequestBody final PasswordRequest passwordRequest) {

        // flatMap turns a null password inside a present body into an empty Option, so a missing
        // body and a missing password field raise the same exception. An empty string is not null
        // and is accepted.
        final var newPassword = Option.of(passwordRequest)
            .flatMap(pr -> Option.of(pr.getPassword()))
            .getOrElseThrow(() -> new MalformedBodyException("new password cannot be empty"));

        userController.updateUserPassword(name, newPassword);
    }

    //TODO: Require auth
    @Operation(description = "Get a list of all users")
    @ApiResponse(responseCode = "200", description = "List of users <br>name: Unique name of the user")
    @RequestMapping(value = "", method = RequestMethod.GET)
    @ResponseStatus(HttpStatus.OK)
    public Set<User> getUsers() {
        // The controller's set becomes the response body unchanged.
        return this.userController.getUsers();
    }


    //TODO: Require auth
    @Operation(description = "Get a user by name")
    @ApiResponse(responseCode = "200", description = "The user <br>name: Unique name of the user")
    @RequestMapping(value = "/{name}", method = RequestMethod.GET)
    @ResponseStatus(HttpStatus.OK)
    public User getUser(@Parameter(description = "The unique name of the user") @PathVariable("name") String name) {
        return this.userController.getUserByName(name);
    }
}
