/*
 * Raises an alert when system memory usage, as reported by the monitoring service, passes 85%.
 * runCheck reads a single MemoryStat and maps its used percentage onto WARNING or CRITICAL.
 * createInfo then writes a header followed by the current usage, and forcedReport builds that
 * message at WARNING from live readings. The node requests email only and wants to run every
 * minute.
 */
package com.fensabex.systemmonitoring.alerts;

import com.fensabex.juststoredomain.components.interfaces.monitoring.MonitoringService;
import com.fensabex.juststoredomain.model.alert.AlertInfo;
import com.fensabex.juststoredomain.model.alert.AlertInfoFactory;
import com.fensabex.juststoredomain.model.alert.AlertNode;
import com.fensabex.juststoredomain.model.alert.AlertType;
import com.fensabex.juststoredomain.model.monitoring.MemoryStat;

import io.vavr.control.Option;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MemoryAlert implements AlertNode {

	public static final String MEMORY_SUBJECT = "Suboptimal Free Memory Alert!";
	public static final String MEMORY_MESSAGE_HEADER = "Memory usage is concerning";
	/**
	 * These bounds are on a 0–100 scale, unlike the 0–1 fraction used by the partition check.
	 */
	public static final double WARNING_BOUNDRY = 85;
	public static final double CRITICAL_BOUNDRY = 90;

	@Autowired
	private MonitoringService service;

	@Override
	public String name() {
		return "Memory";
	}

	@Override
	public AlertInfo runCheck() {

		final MemoryStat memoryStats = service.getMemoryStats();
		Option<AlertType> type = Option.none();

		// 87.5 gives WARNING, exactly 90 is still WARNING, 90.1 gives CRITICAL, and anything at or
		// below 85 gives no alert.
		if ((memoryStats.getUsedPercent() > WARNING_BOUNDRY) && (memoryStats.getUsedPercent() <= CRITICAL_BOUNDRY)) {
			type = Option.of(AlertType.WARNING);
		} else if (memoryStats.getUsedPercent() > CRITICAL_BOUNDRY) {
			type = Option.of(AlertType.CRITICAL);
		}

		if (type.isDefined()) {
			return createInfo(memoryStats, type.get());
		}

		return AlertInfoFactory.createNonAlert();
	}

	private AlertInfo createInfo(final MemoryStat memoryStats, final AlertType type) {
		final AlertInfo info = new AlertInfo();
		info.setSubject(MEMORY_SUBJECT);
		info.setType(type);
		info.setCondition(true);

		StringBuilder builder = new StringBuilder();
		builder.append(MEMORY_MESSAGE_HEADER);
		builder.append(System.lineSeparator());
		builder.append(System.lineSeparator());
		// The percentage is appended unrounded, exactly as the stat holds it.
		builder.append("Memory usage is currently at: " + memoryStats.getUsedPercent() + "%");

		info.setMessage(builder.toString());

		return info;
	}

	@Override
	public AlertInfo forcedReport() {
		return createInfo(service.getMemoryStats(), AlertType.WARNING);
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
		return "Reports when memory usage rises above 85%";
	}

}
