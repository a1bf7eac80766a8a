/*
 * Inspects RAID controllers and power supplies from the monitoring service and builds one alert
 * listing every problem found. runCheck fetches the RAID stats, and an empty result or a failed
 * fetch ends with a non-alert. Otherwise it fetches the power supply stats, and checkForErrors
 * walks power supplies, then controllers, logical devices, segments and physical devices. Along
 * the way it appends one line per problem and records the level in a shared one-element holder.
 * createInfo puts those lines above a pretty-printed JSON dump of all RAID stats. forcedReport
 * first overwrites the fetched objects with failure values and then runs the same check, producing
 * a labelled fake report.
 */
package com.fensabex.systemmonitoring.alerts;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fensabex.juststoredomain.components.interfaces.monitoring.MonitoringService;
import com.fensabex.juststoredomain.model.alert.AlertInfo;
import com.fensabex.juststoredomain.model.alert.AlertInfoFactory;
import com.fensabex.juststoredomain.model.alert.AlertNode;
import com.fensabex.juststoredomain.model.alert.AlertType;
import com.fensabex.juststoredomain.model.monitoring.PowerSupplyStatList;
import com.fensabex.juststoredomain.model.monitoring.raid.LogicalDeviceStat;
import com.fensabex.juststoredomain.model.monitoring.raid.PhysicalDeviceStat;
import com.fensabex.juststoredomain.model.monitoring.raid.RaidStat;
import com.fensabex.juststoredomain.model.monitoring.raid.SegmentStats;

import io.vavr.control.Option;
import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RaidAlert implements AlertNode {

	private static final String RAID_CONTROLLER_SUBJECT = "Raid Controller Alert!";

	@Autowired
	private MonitoringService service;

	@Override
	public String name() {
		return "Raid Controller";
	}

	@Override
	public AlertInfo runCheck() {

		// Any exception from the service is swallowed here and becomes an empty list, so a host
		// without a reachable controller reports no alert instead of failing the check.
		final List<RaidStat> raidStat = Try.of(() -> service.getRaidStats().getRaidStats()).getOrElse(ArrayList::new);

		if (raidStat.isEmpty()) {
			return AlertInfoFactory.createNonAlert();
		}

		// Power supply stats are fetched only when at least one controller was returned, so power
		// supply problems alone never raise this alert in runCheck.
		final PowerSupplyStatList powerSupplyStats = service.getPowerSupplyStats();
		// A one-element array lets the lambdas in checkForErrors replace the level, which they
		// could not do with a local variable that is not effectively final.
		final Option<AlertType>[] type = new Option[] { Option.none() };

		final StringBuilder errorText = checkForErrors(raidStat, powerSupplyStats, type);

		if (type[0].isDefined()) {
			return createInfo(raidStat, type[0], errorText);
		}

		return AlertInfoFactory.createNonAlert();
	}

	/**
	 * Appends one line per problem. A warning never replaces CRITICAL in type[0]: a SMART warning
	 * checked after a failed controller leaves CRITICAL.
	 */
	private StringBuilder checkForErrors(final Iterable<RaidStat> raidStat, final PowerSupplyStatList powerSupplyStats,
			final Option<AlertType>[] type) {
		final StringBuilder errorText = new StringBuilder();

		// Each power supply that has failed or is disconnected forces CRITICAL and adds a line
		// naming its ident and both flags.
		powerSupplyStats.getPowerSupplyStats().forEach(powerSupplyStat -> {
			if (powerSupplyStat.isFailure() || !powerSupplyStat.isConnected()) {
				type[0] = Option.of(AlertType.CRITICAL);
				errorText.append("There is an issue with the power supply: " + powerSupplyStat.getIdent() + " Failure: "
						+ powerSupplyStat.isFailure() + ", Connected: " + powerSupplyStat.isConnected());
				errorText.append(System.lineSeparator());
			}
		});

		raidStat.forEach(rs -> {
			// The check uses a substring match, so any status text containing "Optimal" counts as
			// healthy.
			if (!rs.getControllerStatus().contains("Optimal")) {
				type[0] = Option.of(AlertType.CRITICAL);
				errorText.append("Controller status is not Optimal, controller Identification: "
						+ rs.getIdentificationNumber());
				errorText.append(System.lineSeparator());
			}

			// High controller temperature only counts when the sensor reports itself as supported
			// and reads above 90. orElse keeps an existing level and sets WARNING only when none
			// has been set yet.
			if (rs.getTemperature().isSupported() && (rs.getTemperature().getCelcius() > 90)) {
				type[0] = type[0].orElse(Option.of(AlertType.WARNING));
				errorText.append("Controller temperature is high: " + rs.getTemperature().getCelcius());
				errorText.append(System.lineSeparator());
			}

			rs.getLogicalDevices().forEach(logicalDeviceStat -> {
				if (!logicalDeviceStat.getStatusOfLogicalDevice().contains("Optimal")) {
					type[0] = Option.of(AlertType.CRITICAL);
					errorText.append("Logical Device: " + logicalDeviceStat.getIdentificationNumber()
							+ " reporting non optimal status");
					errorText.append(System.lineSeparator());
				}

				if (logicalDeviceStat.getFailedStripes()) {
					type[0] = Option.of(AlertType.CRITICAL);
					errorText.append(
							"There are failed stripes in logical device: " + logicalDeviceStat.getIdentificationNumber());
					errorText.append(System.lineSeparator());
				}

				logicalDeviceStat.getSegments().forEach(segmentStats -> {
					// A segment counts as healthy only if its status text contains "Present". Any
					// other status, such as "Missing", forces CRITICAL.
					if (!segmentStats.getStatus().contains("Present")) {
						type[0] = Option.of(AlertType.CRITICAL);
						errorText
								.append("A segment in Logical device: " + logicalDeviceStat.getIdentificationNumber()
										+ ", is not present, number: " + segmentStats.getSegmentNumber());
						errorText.append(System.lineSeparator());
					}
				});

				logicalDeviceStat.getPhysicalDevices().forEach(physicalDeviceStat -> {
					if (physicalDeviceStat.getSmartWarnings() > 0) {
						type[0] = type[0].orElse(Option.of(AlertType.WARNING));
						errorText.append(
								"Smart error found on Physical Device: " + physicalDeviceStat.getIdentificationNumber());
						errorText.append(System.lineSeparator());
					}
				});
			});

		});
		return errorText;
	}

	private AlertInfo createInfo(final List<RaidStat> raidStat, final Option<AlertType> alertTypes,
			final StringBuilder errorText) {
		final AlertInfo alertInfo = new AlertInfo();
		alertInfo.setCondition(true);
		alertInfo.setType(alertTypes.get());
		alertInfo.setSubject(RAID_CONTROLLER_SUBJECT);

		final StringBuilder builder = new StringBuilder();

		// The problem lines come first, followed by two line separators and then the JSON of the
		// complete RAID stat list.
		builder.append(errorText.toString());
		builder.append(System.lineSeparator());
		builder.append(System.lineSeparator());

		final ObjectMapper mapper = new ObjectMapper();

		// If Jackson fails to serialize the stats, an empty string is appended, so the message
		// still carries the error lines.
		final String info = Try.of(() -> mapper.writerWithDefaultPrettyPrinter().writeValueAsString(raidStat))
				.getOrElse("");
		builder.append(info);

		alertInfo.setMessage(builder.toString());

		return alertInfo;
	}

	@Override
	public AlertInfo forcedReport() {
		// Unlike runCheck, this call is not wrapped in Try, so an exception from the service
		// reaches the caller of forcedReport.
		final List<RaidStat> raidStat = service.getRaidStats().getRaidStats();
		final PowerSupplyStatList powerSupplyStats = service.getPowerSupplyStats();

		// The fetched stat objects are modified in place before checking, so checkForErrors sees
		// the injected failures exactly as it would see real ones.
		maniputlateFalseErrors(raidStat, powerSupplyStats);

		final Option<AlertType>[] type = new Option[] { Option.none() };

		final StringBuilder errorText = checkForErrors(raidStat, powerSupplyStats, type);
		// The notice is prepended before the level is tested. If nothing was flagged, the
		// non-alert result does not carry it.
		errorText.insert(0, "This is a fake report! Errors are not real! \n");

		if (type[0].isDefined()) {
			return createInfo(raidStat, type[0], errorText);
		}

		return AlertInfoFactory.createNonAlert();
	}

	/**
	 * Sets every power supply to failed and every controller's status to "Failed", which on its
	 * own forces CRITICAL whenever at least one power supply or controller exists. For each
	 * controller it also marks the last logical device as failed with failed stripes, sets that
	 * device's last segment to "Missing", and gives its last physical device SMART warnings.
	 */
	private void maniputlateFalseErrors(final List<RaidStat> raidStats, final PowerSupplyStatList powerSupplyStats) {

		powerSupplyStats.getPowerSupplyStats().forEach(powerSupplyStat -> {
			powerSupplyStat.setFailure(true);
		});

		raidStats.forEach(raidStat -> {
			// Setting 80°C keeps the controller under the 90°C temperature threshold, so the fake
			// report contains no temperature line.
			raidStat.getTemperature().setCelcius(80);
			raidStat.setControllerStatus("Failed");

			// Returning from the lambda skips only this controller, and the loop moves on to the
			// next one.
			if (raidStat.getLogicalDevices().isEmpty()) {
				return;
			}
			final LogicalDeviceStat logicalDeviceStat = raidStat.getLogicalDevices()
					.get(raidStat.getLogicalDevices().size() - 1);
			logicalDeviceStat.setStatusOfLogicalDevice("Failed");
			logicalDeviceStat.setFailedStripes(true);

			final List<SegmentStats> segments = logicalDeviceStat.getSegments();
			if (!segments.isEmpty()) {
				final SegmentStats segmentStats = segments.get(segments.size() - 1);
				segmentStats.setStatus("Missing");
			}

			if (logicalDeviceStat.getPhysicalDevices().isEmpty()) {
				return;
			}

			final PhysicalDeviceStat physicalDeviceStat = logicalDeviceStat.getPhysicalDevices()
					.get(logicalDeviceStat.getPhysicalDevices().size() - 1);
			// Any value above zero triggers the SMART check. That check does not lower the level,
			// so the forced level stays CRITICAL.
			physicalDeviceStat.setSmartWarnings(42);
		});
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
		// Ignore, not needed
	}

	@Override
	public int intervalMilliSeconds() {
		// 1,800,000 ms, thirty minutes.
		return 1 * 60 * 30 * 1000;
	}

	@Override
	public String getDescription() {
		return "Reports on various raid issues.";
	}
}
