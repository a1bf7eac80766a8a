/*
 * Exposes the license over REST: a GET returns the status object from LicenseService unchanged,
 * and an admin-only PUT passes a new license key to that same service.
 */
package com.fensabex.juststore.security.controller;

import com.fensabex.juststore.security.model.License;
import com.fensabex.juststoredomain.components.interfaces.security.LicenseService;
import com.fensabex.juststoredomain.model.security.LicenseStatus;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.parameters.RequestBody;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/security/license", produces = "application/json")
public class LicenseRest {

    @Autowired
    private LicenseService licenseService;

    @Operation(description = "Get current juststore license status")
    @ApiResponse(responseCode = "200", description = "The new token information <br>"
            + "machineID: The machine id <br>"
            + "licenseKey: The key that is currently registered to this machine <br>"
            + "valid: Indicates if the license is valid <br>"
            + "endlessLicense: Is the license an endless license <br>"
            + "expireDateMillis: Date of when the license expires (Unix epoch in milliseconds) <br>")
    @GetMapping
    @ResponseStatus(HttpStatus.OK)
    public LicenseStatus licenseStatus() {
        // The response carries the status fields, including the expiry in epoch milliseconds that
        // the license alert turns into a local date.
        return licenseService.getLicenseStatus();
    }

    /**
     * Method security checks hasRole('ROLE_ADMIN') before the body runs, so non-admins are
     * rejected without reaching the service; success returns 204 with no body.
     */
    @Operation(description = "Set the license, requires admin privileges")
    @PutMapping
    @ResponseStatus(HttpStatus.NO_CONTENT)
    @PreAuthorize("hasRole('ROLE_ADMIN')")
    public void setLicense(@RequestBody(description = "The license to set <br>"
            + "licenseKey: The license key to set") @org.springframework.web.bind.annotation.RequestBody License license) {
        // A missing body fails here with IllegalArgumentException carrying this message; the key
        // itself is not checked and goes to the service as is.
        Assert.notNull(license, "license payload cant be null");
        licenseService.setLicense(license.getLicenseKey());
    }


}
