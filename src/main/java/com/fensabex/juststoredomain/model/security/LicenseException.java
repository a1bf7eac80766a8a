/*
 * Unchecked exception that carries only a message, for reporting license problems.
 */
package com.fensabex.juststoredomain.model.security;

public class LicenseException extends RuntimeException {

  private static final long serialVersionUID = 5688942908309954913L;

  public LicenseException(final String message) {
    super(message);
  }
}
