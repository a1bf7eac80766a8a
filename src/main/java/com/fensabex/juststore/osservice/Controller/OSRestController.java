/*
 * Exposes HTTP endpoints that power the host machine off or reboot it. Each PUT under /os calls
 * the injected OSService once and returns 200 with no body when that call returns normally; an
 * exception from the service propagates out of the handler instead.
 */
package com.fensabex.juststore.osservice.Controller;

import com.fensabex.juststoredomain.components.interfaces.os.OSService;

import io.swagger.v3.oas.annotations.Operation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/os", produces = "application/json")
public class OSRestController {

	/**
	 * Spring injects the service implementation found by the configuration's component scan.
	 */
	@Autowired
	private OSService osService;
	
	@Operation(description = "Restart the machine (hardware)")
	@RequestMapping(value = "/restart", method = RequestMethod.PUT)
	@ResponseStatus(value = HttpStatus.OK)
	public void restart() {
		osService.restart();
	}
	
	@Operation(description = "Shutdown the machine (hardware)")
	@RequestMapping(value = "/shutdown", method = RequestMethod.PUT)
	@ResponseStatus(value = HttpStatus.OK)
	public void shutdown() {
		osService.shutdown();
	}
	
}
