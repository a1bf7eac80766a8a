/*
 * Checks CPU core temperatures from the monitoring service and turns them into an alert record.
 * runCheck reads every core's stats, picks WARNING or CRITICAL from the first core found above
 * 85°C, and hands the full core list to createInfo, which writes each core's temperature under a
 * fixed header. forcedReport builds the same message at WARNING whatever the readings are. The
 * remaining overrides ask the caller to send an email rather than make a sound, and to rerun the
 * check every minute.
 */
package com.fensabex.systemmonitoring.alerts;

import com.fensabex.juststoredomain.components.interfaces.monitoring.MonitoringService;
import com.fensabex.juststoredomain.model.alert.AlertInfo;
import com.fensabex.juststoredomain.model.alert.AlertInfoFactory;
import com.fensabex.juststoredomain.model.alert.AlertNode;
import com.fensabex.juststoredomain.model.alert.AlertType;
import com.fensabex.juststoredomain.model.monitoring.CPUStat;
import com.fensabex.juststoredomain.model.monitoring.CPUStatList;

import io.vavr.control.Option;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CPUAlert implements AlertNode {

	public static final String CPU_TEMPERATURE_SUBJECT = "CPU Temperature Alert!";
	public static final String CPU_MESSAGE_HEADER = "Some CPU Temperatures are concerning";

	@Autowired
	private MonitoringService service;

	@Override
	public String name() {
		return "CPU";
	}

	@Override
	public AlertInfo runCheck() {

		CPUStatList cpuList = service.getCpuStats();
		Option<AlertType> type = Option.none();

		for (final CPUStat cpu : cpuList.getCpuStats()) {
			// The first core above 85°C sets the level and ends the loop. With cores [88, 95] the
			// result is WARNING, because 88 is seen first. A core at exactly 85 triggers nothing,
			// exactly 90 gives WARNING, and 91 gives CRITICAL.
			if ((cpu.getTemp() > 85) && (cpu.getTemp() <= 90)) {
				type = Option.of(AlertType.WARNING);
				break;
			} else if (cpu.getTemp() > 90) {
				type = Option.of(AlertType.CRITICAL);
				break;
			}
		}

		// If the Option is still none, no core crossed 85°C, so a non-alert record is returned and
		// no message is built.
		if (type.isDefined()) {
			return createInfo(cpuList, type);
		}

		return AlertInfoFactory.createNonAlert();
	}

	private AlertInfo createInfo(final CPUStatList cpuList, final Option<AlertType> type) {
		final AlertInfo alertInfo = new AlertInfo();
		alertInfo.setCondition(true);
		alertInfo.setType(type.get());
		alertInfo.setSubject(CPU_TEMPERATURE_SUBJECT);

		StringBuilder builder = new StringBuilder();
		builder.append(CPU_MESSAGE_HEADER);
		builder.append(System.lineSeparator());
		builder.append(System.lineSeparator());

		// Every core is listed, including cores still below the threshold.
		cpuList.getCpuStats().forEach(cpuStat -> {
			builder.append("CPU Core: " + cpuStat.getPhysicalCoreID() + " Temperature: " + cpuStat.getTemp() + "°C");
			builder.append(System.lineSeparator());
		});

		alertInfo.setMessage(builder.toString());

		return alertInfo;
	}

	@Override
	public AlertInfo forcedReport() {
		// The live readings go straight into a WARNING report without running the threshold check.
		return createInfo(service.getCpuStats(), Option.of(AlertType.WARNING));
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
		// 60,000 ms, one minute.
		return 1 * 60 * 1000;
	}

	@Override
	public String getDescription() {
		return "Reports when CPU temperatures rise above 85°C";
	}

}
