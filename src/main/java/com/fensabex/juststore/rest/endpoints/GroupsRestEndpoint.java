/*
 * Exposes group management over HTTP under /groups and returns JSON. Each handler binds the path
 * segment and the request body, checks only the body fields it needs, and hands the work to the
 * injected GroupAPIController. Spring serialises whatever that controller returns back to the
 * client. The create and rename handlers share the same null-and-length check on the new name, and
 * the user handlers pass their inputs straight through. The handlers keep no state of their own,
 * so requests do not depend on call order.
 */
package com.fensabex.juststore.rest.endpoints;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;
import static org.springframework.web.bind.annotation.RequestMethod.DELETE;
import static org.springframework.web.bind.annotation.RequestMethod.GET;
import static org.springframework.web.bind.annotation.RequestMethod.POST;
import static org.springframework.web.bind.annotation.RequestMethod.PUT;

import com.fensabex.juststore.rest.controllers.GroupAPIController;
import com.fensabex.juststore.rest.exceptions.MalformedBodyException;
import com.fensabex.juststore.rest.model.NameRequest;
import com.fensabex.juststore.rest.model.group.GroupName;
import com.fensabex.juststore.rest.model.user.UserName;
import com.fensabex.juststoredomain.model.users.Group;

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
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * The class-level produces setting restricts responses to JSON. A client whose Accept header rules
 * out application/json is refused by Spring before any handler runs.
 */
@RestController
@RequestMapping(value = "/groups", produces = APPLICATION_JSON_VALUE)
public class GroupsRestEndpoint {

  private final Logger logger = LoggerFactory.getLogger(GroupsRestEndpoint.class);

  /**
   * Injected through the field, so Spring sets it after construction. The field stays null if the
   * class is created with new outside the container.
   */
  @Autowired
  private GroupAPIController groupController;

  @Operation(description = "Create a new group")
  @RequestMapping(value = "", method = POST)
  @ResponseStatus(value = HttpStatus.OK)
  @ApiResponse(responseCode = "200", description = "The created group")
  public Group create(
      @RequestBody(description = "name: the new and unique name of the group to create")
          @org.springframework.web.bind.annotation.RequestBody
          final GroupName entity) {

    // Option.of turns a null body into None, and the flatMap does the same for a null name, so
    // both cases reach the exception. A 32-character name passes the filter and a 33-character
    // name throws.
    String newName =
        Option.of(entity)
            .flatMap(e -> Option.of(e.getName()))
            // check length of name does not violate constraints
            .filter(name -> name.length() <= 32)
            .getOrElseThrow(
                () -> new MalformedBodyException("make sure you supply a name(MAX 32 chars) in the body"));

    return groupController.createGroup(newName);
  }

  /**
   * The path segment names the existing group and the body's newName is its replacement. They
   * reach the controller in that order, old name then new name.
   */
  @Operation(description = "Modify the name of the given group")
  @RequestMapping(value = "/{name}/modifyName", method = PUT)
  @ResponseStatus(value = HttpStatus.OK)
  public Group updateName(
      @Parameter(description = "The unique name of the existing group") @PathVariable("name")
          final String name,
      @RequestBody(description = "newName: the new group name")
          @org.springframework.web.bind.annotation.RequestBody
          final NameRequest nameRequest) {

    // Runs the same check as create but reads getNewName. A body that carries only a name field
    // and no newName is therefore rejected.
    String newName =
        Option.of(nameRequest)
            .flatMap(nameRequest1 -> Option.of(nameRequest1.getNewName()))
            // check length of name does not violate constraints
            .filter(n -> n.length() <= 32)
            .getOrElseThrow(
                () -> new MalformedBodyException("make sure you supply a name(MAX 32 chars) in the body"));

    return groupController.changeGroupName(name, newName);
  }

  @Operation(description = "Delete an existing group")
  @RequestMapping(value = "/{name}", method = DELETE)
  public void delete(
      @Parameter(description = "The unique name of the group to delete") @PathVariable(value = "name")
          String name) {
    groupController.deleteGroup(name);
  }

  /**
   * This handler adds a user to a group. Spring requires the body by default, so a request without
   * one is rejected before the method runs.
   */
  @Operation(description = "Add a user to the given group")
  @RequestMapping(value = "/{name}/addUser", method = PUT)
  @ResponseStatus(value = HttpStatus.OK)
  public void updatePassword(
      @Parameter(description = "The unique name of a group") @PathVariable("name")
          final String name,
      @RequestBody(description = "userName: the unique name of the user to add")
          @org.springframework.web.bind.annotation.RequestBody
          final UserName userName) {

    // The controller takes the user first and the group second, the reverse of how they appear in
    // the request.
    groupController.addUserToGroup(userName.getUserName(), name);
  }

  @Operation(description = "Remove a user from the given group")
  @RequestMapping(value = "/{name}/removeUser", method = PUT)
  @ResponseStatus(value = HttpStatus.OK)
  public void removeUser(
      @Parameter(description = "The unique name of a group") @PathVariable(value = "name")
          String name,
      @RequestBody(description = "userName: the unique name of the user to remove")
          @org.springframework.web.bind.annotation.RequestBody
          UserName userName) {

    // Uses the same argument order as the add handler: the user from the body, then the group from
    // the path.
    groupController.removeUserFromGroup(userName.getUserName(), name);
  }

  @Operation(description = "List all existing groups")
  @RequestMapping(value = "", method = GET)
  @ResponseStatus(value = HttpStatus.OK)
  @ApiResponse(
      responseCode = "200",
      description =
          "List of groups configured on the system <br>"
              + "name: unique name of the group <br>"
              + "users: list of users in the group")
  public Set<Group> getGroups() {

    // Returns the controller's set as is, and Spring writes it as a JSON array in the set's
    // iteration order.
    return groupController.getGroups();
  }

  @Operation(description = "Get a specific group by name")
  @RequestMapping(value = "/{name}", method = GET)
  @ResponseStatus(value = HttpStatus.OK)
  @ApiResponse(
      responseCode = "200",
      description =
          "The group by name <br>"
              + "name: unique name of the group <br>"
              + "users: list of users in the group")
  public Group getGroup(
      @Parameter(description = "The unique name of the group to return") @PathVariable(value = "name")
          String name) {

    // No check happens here. What an unknown name yields is decided by the controller.
    return groupController.getGroupByName(name);
  }
}
