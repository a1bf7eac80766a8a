/*
 * Manages NFS shares under /sharepoints/nfs. It creates and deletes them, sets or clears global
 * access, grants or revokes access per hostname and per address, and switches them on or off. Each
 * handler checks the body fields it cannot do without, logs the request, then calls the injected
 * NFSApiController and returns the share state that controller reports. A missing required field
 * raises MalformedBodyException before anything is logged or passed on. Optional fields such as
 * location and subnet are forwarded unchecked.
 */
package com.fensabex.juststore.rest.endpoints;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;
import static org.springframework.web.bind.annotation.RequestMethod.DELETE;
import static org.springframework.web.bind.annotation.RequestMethod.GET;
import static org.springframework.web.bind.annotation.RequestMethod.POST;
import static org.springframework.web.bind.annotation.RequestMethod.PUT;

import com.fensabex.juststore.rest.controllers.NFSApiController;
import com.fensabex.juststore.rest.exceptions.MalformedBodyException;
import com.fensabex.juststore.rest.model.networkauthsharepoint.AddAddressAccessRequest;
import com.fensabex.juststore.rest.model.networkauthsharepoint.AddHostnameAccessRequest;
import com.fensabex.juststore.rest.model.networkauthsharepoint.NetworkAuthSharepointRequest;
import com.fensabex.juststore.rest.model.networkauthsharepoint.RemoveAddressAccessRequest;
import com.fensabex.juststore.rest.model.sharepoint.SetEnabledRequest;
import com.fensabex.juststore.rest.model.sharepoint.nfs.RemoveHostnameRequest;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSAccessOptions;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSSharepoint;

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

@RestController
@RequestMapping(value = "/sharepoints/nfs", produces = APPLICATION_JSON_VALUE)
public class NFSRestEndpoint {

  /**
   * Every handler except the list handler writes one info line per request through this logger.
   */
  private final Logger logger = LoggerFactory.getLogger(NFSRestEndpoint.class);

  /**
   * Injected through the field, so Spring sets it after construction.
   */
  @Autowired
  private NFSApiController sharepointController;

  /**
   * The name check matches the group endpoints. The location field goes to the controller without
   * any check.
   */
  @Operation(description = "Create a new NFS sharepoint")
  @ApiResponse(responseCode = "200", description = "The new NFS sharepoint")
  @RequestMapping(value = "", method = POST)
  @ResponseStatus(value = HttpStatus.OK)
  public NFSSharepoint create(
      @RequestBody(
              description =
                  "The new sharepoint to add <br>"
                      + " name: Unique sharepoint name <br>"
                      + "location: The top level location, see the directory service for available configured locations")
          @org.springframework.web.bind.annotation.RequestBody
          final NetworkAuthSharepointRequest entity) {

    // A null body or null name becomes None and throws. A name of 32 characters passes and one of
    // 33 throws. Because a null entity throws here, the later entity.getLocation() call always has
    // an object to read from.
    String newName =
        Option.of(entity)
            .flatMap(e -> Option.of(e.getName()))
            // check length of name does not violate constraints
            .filter(name -> name.length() <= 32)
            .getOrElseThrow(
                () -> new MalformedBodyException("make sure you supply a name(MAX 32 chars) in the body"));

    // Logged only after validation, so rejected names never appear in the log.
    logger.info("Requesting sharepoint create {}", newName);

    return sharepointController.createSharepoint(newName, entity.getLocation());
  }

  /**
   * The options body goes to the controller without a null check. Only the path segment identifies
   * which share changes.
   */
  @Operation(description = "Set global access for sharepoint")
  @ApiResponse(responseCode = "200", description = "The new state of the NFS sharepoint")
  @RequestMapping(value = "/{name}/setGlobalAccess", method = PUT)
  @ResponseStatus(value = HttpStatus.OK)
  public NFSSharepoint setGlobalAccess(
      @Parameter(description = "The name of the sharepoint") @PathVariable("name")
          final String name,
      @RequestBody(
              description =
                  "The global access options <br>"
                      + " rw: Allow Read/Write to sharepoint , false is read only<br>"
                      + "secure: This option requires that requests originate on an Internet port less than IPPORT_RESERVED (1024)")
          @org.springframework.web.bind.annotation.RequestBody
          NFSAccessOptions options) {

    // The options are logged through their toString, so what this line shows depends on
    // NFSAccessOptions.
    logger.info("Requesting modify global options for: {}, with options: {}", name, options);

    return sharepointController.setGlobalAccess(name, options);
  }

  /**
   * Takes no body. The share name in the path is all the controller needs to clear the global
   * settings.
   */
  @Operation(description = "Remove any global access settings for sharepoint")
  @ApiResponse(responseCode = "200", description = "The new state of the NFS sharepoint")
  @RequestMapping(value = "/{name}/removeGlobalAccess", method = PUT)
  @ResponseStatus(value = HttpStatus.OK)
  public NFSSharepoint removeGlobalAccess(
      @Parameter(description = "The name of the sharepoint") @PathVariable("name")
          final String name) {

    logger.info("Requesting remove global options for: {}", name);

    return sharepointController.removeGlobalAccess(name);
  }

  @Operation(description = "Delete sharepoint")
  @RequestMapping(value = "/{name}", method = DELETE)
  public void delete(
      @Parameter(description = "The name of the sharepoint to delete") @PathVariable("name")
          final String name) {
    // Logged before the controller call, so the line is written even if the deletion then fails.
    logger.info("Requesting delete sharepoint: {}", name);
    sharepointController.deleteSharepoint(name);
  }

  /**
   * Both hostname and options are required, each with its own error message.
   */
  @Operation(description = "Add access of host to NFS sharepoint")
  @ApiResponse(responseCode = "200", description = "The new state of the NFS sharepoint")
  @RequestMapping(value = "/{name}/addHostname", method = PUT)
  @ResponseStatus(value = HttpStatus.OK)
  public NFSSharepoint addHostname(
      @Parameter(description = "The name of the sharepoint") @PathVariable("name")
          final String name,
      @RequestBody(
              description =
                  "The new access options <br>"
                      + " hostname: the specific hostname to give access to <br>"
                      + "rw: Allow Read/Write to sharepoint , false is read only <br>"
                      + "secure: This option requires that requests originate on an Internet port less than IPPORT_RESERVED (1024)")
          @org.springframework.web.bind.annotation.RequestBody
          final AddHostnameAccessRequest request) {

    // The hostname check runs before the options check, so a body missing both reports only the
    // missing hostname.
    String hostname =
        Option.of(request)
            .flatMap(r -> Option.of(r.getHostname()))
            .getOrElseThrow(
                () -> new MalformedBodyException("make sure you supply a Hostname"));

    // Reuses Option.of(request) rather than the hostname result, so a null request would already
    // have thrown above and this check only catches null options.
    NFSAccessOptions options =
        Option.of(request)
            .flatMap(r -> Option.of(r.getOptions()))
            .getOrElseThrow(
                () ->
                    new MalformedBodyException(
                        "make sure you supply options to be applied to specified hostname"));

    // Reads the getters again. They return the values that were just validated, so the log matches
    // what the controller receives.
    logger.info(
        "Requesting add hostname: {} to sharepoint: {}, with options: {}",
        request.getHostname(),
        name,
        request.getOptions());

    NFSSharepoint sharepoint =
        sharepointController.addHostnameAccessToSharepoint(name, hostname, options);

    return sharepoint;
  }

  @Operation(description = "Remove hostname access from sharepoint")
  @ApiResponse(responseCode = "200", description = "The new state of the NFS sharepoint")
  @RequestMapping(value = "/{name}/removeHostname", method = PUT)
  @ResponseStatus(value = HttpStatus.OK)
  public NFSSharepoint removeHostname(
      @Parameter(description = "The name of the sharepoint") @PathVariable("name")
          final String name,
      @RequestBody(
              description =
                  "hostnameToRemove: the specific hostname to remove from the access options")
          @org.springframework.web.bind.annotation.RequestBody
          final RemoveHostnameRequest hostname) {

    // A null hostnameToRemove becomes None and throws with the hostname message.
    String hn =
        Option.of(hostname.getHostnameToRemove())
            .getOrElseThrow(
                () -> new MalformedBodyException("make sure you supply a Hostname"));

    logger.info("Requesting remove hostname: {} from sharepoint: {}", hn, name);

    // Passes getHostnameToRemove again instead of hn. Both hold the same value once the check
    // above has passed.
    NFSSharepoint sharepoint =
        sharepointController.removeHostnameAccessFromSharepoint(name, hostname.getHostnameToRemove());

    return sharepoint;
  }

  /**
   * ip and options are required. subnet is optional.
   */
  @Operation(description = "Add access of ip address to NFS sharepoint")
  @ApiResponse(responseCode = "200", description = "The new state of the NFS sharepoint")
  @RequestMapping(value = "/{name}/addAddress", method = PUT)
  @ResponseStatus(value = HttpStatus.OK)
  public NFSSharepoint addAddress(
      @Parameter(description = "The name of the sharepoint") @PathVariable("name")
          final String name,
      @RequestBody(
              description =
                  "ip: the specific incoming ip to give access to<br>"
                      + "subnet: any subnet restrictions <br>"
                      + "rw: Allow Read/Write to sharepoint, false is read only <br>"
                      + "secure: This option requires that requests originate on an Internet port less than IPPORT_RESERVED (1024)")
          @org.springframework.web.bind.annotation.RequestBody
          final AddAddressAccessRequest request) {

    // Checked first, so a body missing both ip and options reports only the missing ip.
    String ip =
        Option.of(request)
            .flatMap(r -> Option.of(r.getIp()))
            .getOrElseThrow(
                () -> new MalformedBodyException("make sure you supply a ip"));

    NFSAccessOptions options =
        Option.of(request)
            .flatMap(r -> Option.of(r.getOptions()))
            .getOrElseThrow(
                () ->
                    new MalformedBodyException(
                        "make sure you supply options to be applied to specified address"));

    logger.info(
        "Requesting add address: {} to sharepoint: {}, with options: {}",
        request.getIp(),
        name,
        request.getOptions());

    // The subnet is forwarded as given, so it arrives as null whenever the client leaves it out.
    NFSSharepoint sharepoint =
        sharepointController.addAddressAccessToSharepoint(
            name, ip, request.getSubnet(), options);

    return sharepoint;
  }

  @Operation(description = "Remove IP access from sharepoint")
  @ApiResponse(responseCode = "200", description = "The new state of the NFS sharepoint")
  @RequestMapping(value = "/{name}/removeAddress", method = PUT)
  @ResponseStatus(value = HttpStatus.OK)
  public NFSSharepoint removeAddress(
      @Parameter(description = "The name of the sharepoint") @PathVariable("name")
          final String name,
      @RequestBody(
              description =
                  "ip: the ip to remove<br>"
                      + "subnet: the subnet to remove <br>")
          @org.springframework.web.bind.annotation.RequestBody
          final RemoveAddressAccessRequest request) {

    // Only the ip is required here. The subnet that follows is forwarded unchecked, the same as in
    // addAddress.
    String ip =
        Option.of(request)
            .flatMap(r -> Option.of(r.getIp()))
            .getOrElseThrow(
                () -> new MalformedBodyException("make sure you supply a ip"));

    logger.info("Requesting remove address: {} from sharepoint: {}", ip, name);

    NFSSharepoint sharepoint =
        sharepointController.removeAddressAccessFromSharepoint(name, ip, request.getSubnet());

    return sharepoint;
  }

  @Operation(
      description =
          "Enable/Disable the sharepoint. Disable will not delete the underlying data on the sharepoint")
  @ApiResponse(responseCode = "200", description = "The new state of the NFS sharepoint")
  @RequestMapping(value = "/{name}/setEnabled", method = PUT)
  @ResponseStatus(value = HttpStatus.OK)
  public NFSSharepoint setEnabled(
      @Parameter(description = "The name of the sharepoint") @PathVariable("name")
          final String name,
      @RequestBody(description = "enabled: Flag to enabled/disable sharepoint")
          @org.springframework.web.bind.annotation.RequestBody
          final SetEnabledRequest enabled) {

    // Logs the requested flag before the controller applies it.
    logger.info(
        "Requesting set enabled: {}, for sharepoint: {}", enabled.isEnabled(), name);

    // The controller receives the flag read from the body and returns the share's resulting state.
    return sharepointController.setEnabled(name, enabled.isEnabled());
  }

  @Operation(description = "Get all configured AFP sharepoints")
  @ApiResponse(
      responseCode = "200",
      description = "The list of all configured NFS sharepoints")
  @RequestMapping(value = "", method = GET)
  @ResponseStatus(value = HttpStatus.OK)
  public Set<NFSSharepoint> getSharepoints() {

    // Returns the controller's set as is, and Spring writes it as a JSON array with no filtering
    // or ordering here.
    return sharepointController.getSharepoints();
  }
}
