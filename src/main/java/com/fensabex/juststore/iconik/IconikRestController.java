/*
 * Serves admin-only HTTP endpoints under /iconik/settings that read and replace the Iconik
 * settings, passing every call to the injected IconikService. A PUT binds the JSON body to
 * IconikSettings and hands it on, while a GET returns what the service reports, serialized as
 * JSON. Both endpoints require ROLE_ADMIN through method security. Any exception the service
 * throws, such as the IllegalStateException IconikServiceImpl raises when Iconik is unavailable,
 * propagates out of the handler unchanged.
 */
package com.fensabex.juststore.iconik;

import com.fensabex.juststoredomain.components.interfaces.iconik.IconikService;
import com.fensabex.juststoredomain.model.Iconik.IconikSettings;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.parameters.RequestBody;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/iconik", produces = "application/json")
public class IconikRestController {

	@Autowired
	private IconikService iconikService;
	
	/**
	 * The Swagger RequestBody annotation on the parameter only documents the body, while Spring's
	 * fully qualified RequestBody does the JSON binding. On success the response is 200 with no
	 * body.
	 */
	@Operation(description = "Set new Iconik settings, requires admin privileges, furthermore iconik must be installed.")
	@RequestMapping(value = "/settings", method = RequestMethod.PUT)
	@ResponseStatus(code = HttpStatus.OK)
	@PreAuthorize(value = ("hasRole('ROLE_ADMIN')"))
	public void setSettings (@RequestBody(description = 
			"The new iconik settings <br>"
			+ "appID: The iconik app-id property <br>"
			+ "storageID: The iconik storage-id property <br>"
			+ "authToken: The iconik auth-token property <br>"
			+ "sleepTime: The iconik sleep-time property <br>"
			+ "maxTranscodingJobs: The iconik max-transcoding-jobs property <br>"
			+ "fileUploadParallelNum: The iconik file-upload-parallel-uploads-num property <br>"
			+ "fileDownloadParallelNum: The iconik file-download-parallel-uploads-num property <br>") 
			@org.springframework.web.bind.annotation.RequestBody final IconikSettings entity) {
		// The "must be installed" rule in the description is enforced by the service, not here.
		this.iconikService.setSettings(entity);
	}
	
	/**
	 * The documented response fields include authToken, so this endpoint returns the token to
	 * admins.
	 */
	@Operation(description = "Get the current iconik settings")
	@ApiResponse(responseCode = "200", description = 
			"The current iconik settings <br>"
			+ "appID: The iconik app-id property <br>"
			+ "storageID: The iconik storage-id property <br>"
			+ "authToken: The iconik auth-token property <br>"
			+ "sleepTime: The iconik sleep-time property <br>"
			+ "maxTranscodingJobs: The iconik max-transcoding-jobs property <br>"
			+ "fileUploadParallelNum: The iconik file-upload-parallel-uploads-num property <br>"
			+ "fileDownloadParallelNum: The iconik file-download-parallel-uploads-num property <br>")
	@RequestMapping(value = "/settings", method = RequestMethod.GET)
	@ResponseStatus(code = HttpStatus.OK)
	@PreAuthorize(value = ("hasRole('ROLE_ADMIN')"))
	public IconikSettings getSettings () {
		return iconikService.getSettings();
	}
}
