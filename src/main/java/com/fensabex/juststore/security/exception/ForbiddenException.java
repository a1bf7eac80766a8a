/*
 * Unchecked exception whose ResponseStatus annotation makes Spring MVC answer with HTTP 403
 * Forbidden; deleteUser throws it for the default admin.
 */
package com.fensabex.juststore.security.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(code = HttpStatus.FORBIDDEN)
public class ForbiddenException extends RuntimeException {

    private static final long serialVersionUID = 1212166062835711697L;

    public ForbiddenException(String explain) {
        super(explain);
    }

}
