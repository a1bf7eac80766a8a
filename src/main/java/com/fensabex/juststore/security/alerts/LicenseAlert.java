/*
 * Produces the license-expiry alert: runCheck reads the license status and returns a warning once
 * expiry is under 30 days away, otherwise a non-alert, while forcedReport always builds the
 * warning. createInfo builds the content for both paths, turning the epoch-millis expiry into a
 * local date in the system zone. The other overrides set email but no sound, a weekly interval and
 * no action after sending.
 */
package com.fensabex.juststore.security.alerts;

import com.fensabex.juststoredomain.components.interfaces.security.LicenseService;
import com.fensabex.juststoredomain.model.alert.AlertInfo;
import com.fensabex.juststoredomain.model.alert.AlertInfoFactory;
import com.fensabex.juststoredomain.model.alert.AlertNode;
import com.fensabex.juststoredomain.model.alert.AlertType;
import com.fensabex.juststoredomain.model.security.LicenseStatus;

import io.vavr.control.Option;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LicenseAlert implements AlertNode {

	@Autowired
	private LicenseService licenseService;

	@Override
	public String name() {
		return "License";
	}

	@Override
	public AlertInfo runCheck() {
		var licenseStatus = licenseService.getLicenseStatus();
		var expireMillis = licenseStatus.getExpireDateMillis();
		// Zero and -1 both mean no expiry date here, so they never raise an alert from the
		// scheduled check.
		if (expireMillis == 0 || expireMillis == -1) {
			return AlertInfoFactory.createNonAlert();
		}

		var date = LocalDate.now(ZoneId.systemDefault());
		var expireDate = Instant.ofEpochMilli(expireMillis).atZone(ZoneId.systemDefault()).toLocalDate();
		// Counts whole calendar days in the system zone: an expiry 29 days ahead gives 29 and
		// warns, 30 gives no alert, and a past expiry gives a negative count and also warns.
		var noOfDaysBetween = ChronoUnit.DAYS.between(date, expireDate);

		if (noOfDaysBetween < 30) {
			return createInfo(licenseStatus, Option.of(AlertType.WARNING));
		} else
			return AlertInfoFactory.createNonAlert();
	}

	private AlertInfo createInfo(final LicenseStatus status, final Option<AlertType> type) {
		var alertInfo = new AlertInfo();
		alertInfo.setCondition(true);
		var expireDate = Instant.ofEpochMilli(status.getExpireDateMillis()).atZone(ZoneId.systemDefault())
				.toLocalDate();
		alertInfo.setSubject("JustStore License");

		// Only forcedReport can reach this with zero, because runCheck returns early for it.
		if (status.getExpireDateMillis() == 0) {
			alertInfo.setMessage("Your JustStore license is endless");
		} else {
			alertInfo.setMessage("Your JustStore license is expiring on: "
					+ expireDate.format(DateTimeFormatter.ofPattern("yyyy/MM/dd/")) + "\n"
					+ " Please contact Acme Broadcast support.");
		}

		// Option.get throws on an empty Option, so callers must pass a defined type, as both
		// callers here do.
		alertInfo.setType(type.get());
		return alertInfo;
	}

	@Override
	public AlertInfo forcedReport() {
		return createInfo(licenseService.getLicenseStatus(), Option.of(AlertType.WARNING));
	}

	@Override
	public boolean soundNoise() {
		return false;
	}

	@Override
	public boolean sendEmail() {
		return true;
	}

	@Override
	public void notificationSent() {
	}

	@Override
	public int intervalMilliSeconds() {
		// Seven days in milliseconds: 7 × 24 × 3600 × 1000.
		return 604800000;
	}

	@Override
	public String getDescription() {
		return "Starts a weekly alert 1 Month before Juststore license expires";
	}

}
