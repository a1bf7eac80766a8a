/*
 * License status is read as LicenseStatus, a license is set from one string, and isValid gives a
 * boolean check.
 */
package com.fensabex.juststoredomain.components.interfaces.security;

import com.fensabex.juststoredomain.model.security.LicenseStatus;

public interface LicenseService {

    LicenseStatus getLicenseStatus();

    void setLicense(String value);

    boolean isValid();

}
