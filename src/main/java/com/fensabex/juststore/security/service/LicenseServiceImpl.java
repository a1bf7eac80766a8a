/*
 * Holds the product license state. At startup it loads the stored key, feeds it to the license kit
 * and runs checkLicense, which sets the valid flag that isValid and LicenseFilter read. setLicense
 * persists a new key, reinitializes the kit and checks again, and a scheduled task checks once a
 * day. getLicenseStatus builds the full status from the kit, including expiry, stored key and
 * machine digest, while checkLicense uses only its valid part.
 */
package com.fensabex.juststore.security.service;

import com.fensabex.juststore.security.model.License;
import com.fensabex.juststore.security.repository.LicenseRespository;
import com.fensabex.juststoredomain.components.interfaces.security.LicenseService;
import com.fensabex.juststoredomain.model.security.LicenseStatus;
import com.fensabex.license.TOALicenseKit;

import java.util.Calendar;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class LicenseServiceImpl implements LicenseService {

    private static final Logger log = LoggerFactory.getLogger(LicenseServiceImpl.class);

    @Autowired
    private LicenseRespository respository;

    private TOALicenseKit licenseKit = new TOALicenseKit();

    /**
     * Product code and version are both passed to isRegisteredProduct when deciding validity.
     */
    private final int product = TOALicenseKit.TOAProduct_JustStore;

    private final int version = 4;

    /**
     * Starts false, so LicenseFilter rejects filtered requests until checkLicense finds a valid
     * license.
     */
    private boolean valid = false;

    @PostConstruct
    private void init() {
        log.info("Init License");
        License license = respository.get();
        if (license != null) {
            // A null key skips kit initialization, and checkLicense then sets valid to false.
            if (license.getLicenseKey() != null) {
                log.info("License found");
                licenseKit.initLicense(license.getLicenseKey());
            }
        }

        checkLicense();
    }

    /**
     * Get Status about a license both valid or not
     * 
     * @return LicenseStatus
     */
    @Override
    public LicenseStatus getLicenseStatus() {
        LicenseStatus status = new LicenseStatus();
        int registeredProduct = licenseKit.isRegisteredProduct(product, version);


        // Only a return of exactly 1 counts as registered. Any other value leaves the status
        // invalid.
        if (registeredProduct == 1) {
            status.setValid(true);
        }

        // an expiration date of all zeros means licensed forever
        int expireYear = licenseKit.getExpireYear();
        int expireMonth = licenseKit.getExpireMonth();
        int expireDay = licenseKit.getExpireDay();
        // Example: year, month and day all 0 marks an endless license with expireDateMillis 0,
        // whether or not the product is registered.
        if (expireYear == 0 && expireMonth == 0 && expireDay == 0) {
            status.setEndlessLicense(true);
            status.setExpireDateMillis(0);
        } else {
            // The license is valid, but not licensedForever. We need to prompt the user the
            // expiration date.
            if (status.isValid()) {
                long millisSinceEpoch = convertToMillisSinceEpoch(expireYear, expireMonth, expireDay);
                status.setExpireDateMillis(millisSinceEpoch);
            }
        }
        status.setLicenseKey(respository.get().getLicenseKey());
        status.setMachineID(licenseKit.getVerifierDigest());

        return status;
    }

    private long convertToMillisSinceEpoch(int expireYear, int expireMonth, int expireDay) {
        Calendar calendar = Calendar.getInstance();
        // Example: month 12 becomes Calendar month 11, December. The hour, minute and second keep
        // the current time of day, because only the date fields are set.
        calendar.set(expireYear, expireMonth - 1, expireDay); // month 0-11 so -1
        return calendar.getTimeInMillis();
    }

    /**
     * Set and store license persistently
     * 
     * @param license the license string
     */
    @Override
    public void setLicense(String license) {
        Assert.notNull(license, "License cannot be null");
        Assert.hasLength(license, "License cannot be empty");
        // Saves before initializing the kit, because checkLicense reads the key back from the
        // repository and must see the new one.
        respository.save(new License(license));
        licenseKit.initLicense(license);
        checkLicense();
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    /**
     * 24 hours in milliseconds, used for both the first delay and the gap between runs.
     */
    @Scheduled(initialDelay = 1000 * 60 * 60 * 24, fixedDelay = 1000 * 60 * 60 * 24)
    private void licenseCheckSchedule() {
        checkLicense();
    }

    private void checkLicense() {
        // A null stored key means no license is installed, so the license is marked invalid
        // without consulting the kit.
        if (respository.get().getLicenseKey() == null) {
            valid = false;
            log.warn("No license found");
            return;
        }
        LicenseStatus licenseStatus = getLicenseStatus();
        if (!licenseStatus.isValid()) {
            log.warn("Invalid License found");
        }
        if (licenseStatus.isValid() != valid) {
            valid = licenseStatus.isValid();
        }
    }
}
