/*
 * Exposes the notification settings over HTTP under /notification, split into alert settings under
 * /alert and email settings under /email. Each handler either returns what one of two injected
 * services reports, or takes a JSON body and hands it straight to that service. AlertService
 * handles the alert paths and EmailNotifyService handles the email paths. The controller holds no
 * state beyond those two references and does no checking or ordering of calls itself, so
 * validation, persistence and any needed order between calls are left to the services.
 */
package com.fensabex.juststore.rest.endpoints;

import com.fensabex.juststore.rest.model.notification.EmailPasswordRequest;
import com.fensabex.juststoredomain.components.interfaces.notifaction.AlertService;
import com.fensabex.juststoredomain.components.interfaces.notifaction.EmailNotifyService;
import com.fensabex.juststoredomain.model.alert.AlertConfigD;
import com.fensabex.juststoredomain.model.notification.EmailConfig;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.parameters.RequestBody;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * The class-level produces setting makes every handler here answer with JSON, and it sets the
 * shared /notification prefix that every method path below is appended to.
 */
@RestController
@RequestMapping(value = "/notification", produces = MediaType.APPLICATION_JSON_VALUE)
public class NotificationRestEndpoint {

    /**
     * Spring injects both services by field after construction, so an instance created with new
     * outside the container has null services and every handler would throw NullPointerException.
     */
    @Autowired private EmailNotifyService emailNotifyService;
    @Autowired private AlertService alertService;

    @Operation(description = "Get the currently configured alert config")
    @ApiResponse(
            responseCode = "200",
            description =
                    "The alerts config: <br>"
                            + "enable: are all alerts enabled/disabled <br>"
                            + "timeoutMS: The timeout in milliseconds before another alert can be sent via email (this timeout is applied for each alert) <br>"
                            + "alertNodeConfigs: The various configured alert nodes in the system, each reporting on a different aspect of juststore <br>"
                            + "     alertName: The unique name of the alert node<br>"
                            + "     enabled: Is the alert node enabled <br>"
                            + "     description: A description of the alerts function")
    @RequestMapping(value = "/alert/config", method = RequestMethod.GET)
    @ResponseStatus(HttpStatus.OK)
    public AlertConfigD getAlertConfig() {
        // The service's AlertConfigD is returned unchanged, so the JSON shape is whatever
        // properties that class exposes to Spring's message converter.
        return alertService.getAlertConfig();
    }

    /**
     * Two RequestBody annotations sit on the parameter because the imported swagger one only
     * documents the payload; the Spring one, written fully qualified since the simple name is
     * already taken, does the actual JSON binding, and by default a request with no body is
     * rejected with 400 before the method runs.
     */
    @Operation(description = "Set the alert config")
    @RequestMapping(value = "/alert/config", method = RequestMethod.PUT)
    @ResponseStatus(HttpStatus.OK)
    public void setAlertConfig(
            @RequestBody(
                            description =
                                    "The alerts config to set: <br>"
                                            + "enable: are all alerts enabled/disabled <br>"
                                            + "timeoutMS: The timeout in milliseconds before another alert can be sent via email (this timeout is applied for each alert) <br>"
                                            + "alertNodeConfigs: The alert nodes to change the config for<br>"
                                            + "     alertName: The unique name of the alert node (this must exist)<br>"
                                            + "     enabled: enable or disable the alert <br>"
                                            + "     description: this can be ignored while setting")
                    @org.springframework.web.bind.annotation.RequestBody
                    AlertConfigD config) {
        // The whole received config is forwarded as is; the description fields are documented as
        // ignored, and how a node name that does not exist is treated depends on setAlertConfig.
        alertService.setAlertConfig(config);
    }

    /**
     * The password has its own PUT path and request type, apart from the EmailConfig sent to
     * /email/config below.
     */
    @Operation(description = "Set the email password")
    @RequestMapping(value = "/email/password", method = RequestMethod.PUT)
    @ResponseStatus(HttpStatus.OK)
    public void setEmailPassword(
            @RequestBody(description = "password: The email Password")
                    @org.springframework.web.bind.annotation.RequestBody
                    final EmailPasswordRequest request) {
        // Only the password string is taken from the request; if the JSON leaves it out, whatever
        // getPassword returns for the unset field is passed on without any check here.
        emailNotifyService.setPassword(request.getPassword());
    }

    @Operation(description = "Get the current email configuration")
    @ApiResponse(
            responseCode = "200",
            description =
                    "The email config: <br>"
                            + "enabled: Is email notification enabled<br>"
                            + "addressesToNotify:  A list of email addresses to notify when an alert occurs <br>"
                            + "emailHost: The email server <br>"
                            + "emailPort: The email server port <br>"
                            + "emailUser: The email user<br>"
                            + "sendFrom: The send from address that should appear in the email <br>"
                            + "auth: Is auth enabled <br>"
                            + "useTLS: Using Transport Layer Security <br>"
                            + "trustSSL: Using ssl trusting")
    @RequestMapping(value = "/email/config", method = RequestMethod.GET)
    @ResponseStatus(HttpStatus.OK)
    public EmailConfig getEmailConfig() {
        // The current settings come straight from the service, with no copying or filtering in
        // this controller.
        return emailNotifyService.getSettings();
    }

    @Operation(description = "Set the email configuration")
    @RequestMapping(value = "/email/config", method = RequestMethod.PUT)
    @ResponseStatus(HttpStatus.OK)
    public void setEmailConfig(
            @RequestBody(
                            description =
                                    "The new email config: <br>"
                                            + "enabled: Should email notifications be enabled <br>"
                                            + "addressesToNotify:  A list of email addresses to notify when an alert occurs <br>"
                                            + "emailHost: The email server <br>"
                                            + "emailPort: The email server port <br>"
                                            + "emailUser: The email user <br>"
                                            + "sendFrom: The send from address that should appear in the email <br>"
                                            + "auth: Should use authentication <br>"
                                            + "useTLS: Should use Transport Layer Security <br>"
                                            + "trustSSL: Should check for ssl certs")
                    @org.springframework.web.bind.annotation.RequestBody
                    final EmailConfig config) {
        // The config replaces the settings through the service in one call; partial updates,
        // merging or validation are not done here.
        emailNotifyService.setSettings(config);
    }

    @Operation(description = "Sends a test email to check the email configuration")
    @RequestMapping(value = "/email/test", method = RequestMethod.POST)
    @ResponseStatus(HttpStatus.OK)
    public void testEmail() {
        // POST is used because this triggers a send rather than reading state; 200 is returned
        // only if sendTestMail returns normally, and any exception it throws goes to Spring's
        // error handling instead.
        emailNotifyService.sendTestMail();
    }

    @Operation(description = "Forces all alerts to fire, even if there is no problem")
    @RequestMapping(value = "/alert/force-alerts", method = RequestMethod.POST)
    @ResponseStatus(HttpStatus.OK)
    public void forceAlerts() {
        // Like the test mail, this is a POST with a side effect; the forcing itself happens
        // entirely inside AlertService.forceAlerts.
        alertService.forceAlerts();
    }
}
