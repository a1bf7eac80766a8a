/*
 * Turns exceptions thrown by controllers into an ErrorResponse body holding the exception's
 * localized message and the matching HTTP status code. The handler chosen is the one whose
 * exception type is closest in the thrown exception's class hierarchy, not the first one declared.
 */
package com.fensabex.juststoreapplication.error;

import com.fensabex.juststoredomain.model.error.ErrorResponse;
import com.fensabex.juststoredomain.model.security.LicenseException;

import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Highest precedence makes these handlers win over any other controller advice that handles the
 * same exception types.
 */
@Order(Ordered.HIGHEST_PRECEDENCE)
@ControllerAdvice
public class GlobalDefaultExceptionHandler {

    @ResponseStatus(HttpStatus.BAD_REQUEST)
    @ExceptionHandler(IllegalArgumentException.class)
    @ResponseBody
    public ErrorResponse argumentError(final Exception ex) {
        return new ErrorResponse(ex.getLocalizedMessage(), HttpStatus.BAD_REQUEST.value());
    }

    /**
     * Catches every unchecked exception without a closer handler, so unexpected runtime failures
     * are reported as client errors (400), not 500.
     */
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    @ExceptionHandler(RuntimeException.class)
    @ResponseBody
    public ErrorResponse runtimeErrors(final Exception ex) {
        return new ErrorResponse(ex.getLocalizedMessage(), HttpStatus.BAD_REQUEST.value());
    }

    /**
     * Only exceptions matching no narrower handler, in practice checked exceptions, end up here.
     * The message may be null when the exception carries none.
     */
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @ExceptionHandler(Exception.class)
    @ResponseBody
    public ErrorResponse possibleServerError(final Exception ex) {
        return new ErrorResponse(ex.getLocalizedMessage(), HttpStatus.INTERNAL_SERVER_ERROR.value());
    }

    /**
     * LicenseException is routed here because its own type is an exact match, which ranks above
     * the RuntimeException and Exception handlers whatever its superclass.
     */
    @ResponseStatus(HttpStatus.SERVICE_UNAVAILABLE)
    @ExceptionHandler(LicenseException.class)
    @ResponseBody
    public ErrorResponse licenseException(final Exception ex) {
        return new ErrorResponse(ex.getLocalizedMessage(), HttpStatus.SERVICE_UNAVAILABLE.value());
    }

}
