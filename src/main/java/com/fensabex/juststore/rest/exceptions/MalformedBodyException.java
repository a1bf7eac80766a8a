/*
 * Unchecked exception that reports a request body missing required fields, so handlers can throw
 * it without declaring it.
 */
package com.fensabex.juststore.rest.exceptions;

public class MalformedBodyException extends RuntimeException{
    public MalformedBodyException(final String message) {
        super(message);
    }
}
