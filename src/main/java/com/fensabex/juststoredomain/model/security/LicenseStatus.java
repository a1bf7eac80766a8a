package com.fensabex.juststoredomain.model.security;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class LicenseStatus {

  private String machineID;

  /**
   * Starts empty rather than null, but only through the no-args constructor.
   */
  private String licenseKey = "";

  private boolean valid;

  private boolean endlessLicense;

  // the millis value of the date when the license expires
  private long expireDateMillis = -1;

}
