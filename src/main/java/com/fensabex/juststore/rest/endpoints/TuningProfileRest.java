/*
 * Serves the performance tuning profiles under /tuning. GET on the base path lists the available
 * profiles, GET /active returns the one in effect, and PUT on the base path selects one. Each
 * handler passes straight through to the injected TuningProfileService, and only the PUT logs its
 * request first. Clients are expected to take a name from the GET list before the PUT, though the
 * controller does not check this.
 */
package com.fensabex.juststore.rest.endpoints;

import com.fensabex.juststore.rest.model.tuning.SetTuningProfileRequest;
import com.fensabex.juststoredomain.components.interfaces.tuning.TuningProfileService;
import com.fensabex.juststoredomain.model.tuning.TuningProfile;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.parameters.RequestBody;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/tuning", produces = MediaType.APPLICATION_JSON_VALUE)
public class TuningProfileRest {

    /**
     * Used only by setTuningProfile, to record each set request.
     */
    private final Logger logger = LoggerFactory.getLogger(TuningProfileRest.class);

    @Autowired private TuningProfileService tuningProfileService;

    @Operation(description = "Set the performance tuning profile")
    @RequestMapping(value = "", method = RequestMethod.PUT)
    @ResponseStatus(HttpStatus.OK)
    public void setTuningProfile(
            @RequestBody(
                            description =
                                    "The profile to set: <br>"
                                            + "name: The unique name of the profile <br>"
                                            + "description: The description of the profile, not needed for setting")
                    @org.springframework.web.bind.annotation.RequestBody
                    final SetTuningProfileRequest entity) {
        // Logging happens before the service call, so the attempt is recorded even if setProfile
        // then throws; the placeholder is filled from the request's toString.
        logger.info("Requesting set Tuning Profile: {}", entity);

        // Only the profile is unwrapped and passed on; its description is documented as not
        // needed, so matching the requested profile is left to the service.
        tuningProfileService.setProfile(entity.getTuningProfile());
    }

    @Operation(description = "Get the available tuning profiles")
    @ApiResponse(
            responseCode = "200",
            description = "List of available tuning profiles <br>"
                    + "name: The unique name of the profile <br>"
                    + "description: The description of the profile")
    @RequestMapping(value = "", method = RequestMethod.GET)
    @ResponseStatus(HttpStatus.OK)
    public List<TuningProfile> getTuningProfiles() {
        // The empty path makes this GET share /tuning with the PUT above, and the request method
        // alone decides which handler runs.
        return tuningProfileService.getAvailableProfiles();
    }

    @Operation(description = "Get the currently active tuning profile")
    @ApiResponse(
            responseCode = "200",
            description = "The active profile <br>"
                    + "name: The unique name of the profile <br>"
                    + "description: The description of the profile")
    @RequestMapping(value = "/active", method = RequestMethod.GET)
    @ResponseStatus(HttpStatus.OK)
    public TuningProfile getActiveTuningProfile() {
        // Returns whatever the service reports as current, which after a successful PUT should be
        // the profile just set.
        return tuningProfileService.getCurrentProfile();
    }

}
