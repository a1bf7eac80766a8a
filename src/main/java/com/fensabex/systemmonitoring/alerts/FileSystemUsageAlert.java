/*
 * Checks how full each local partition is and raises an alert when one passes 85% usage. runCheck
 * scans the partition list from the monitoring service. The first partition above the warning
 * bound decides between WARNING and CRITICAL, and createInfo then lists every partition's path and
 * rounded usage. forcedReport renders the same list at WARNING without checking thresholds. The
 * check asks to be rerun every thirty minutes and only requests email notification.
 */
package com.fensabex.systemmonitoring.alerts;

import com.fensabex.juststoredomain.components.interfaces.monitoring.MonitoringService;
import com.fensabex.juststoredomain.model.alert.AlertInfo;
import com.fensabex.juststoredomain.model.alert.AlertInfoFactory;
import com.fensabex.juststoredomain.model.alert.AlertNode;
import com.fensabex.juststoredomain.model.alert.AlertType;
import com.fensabex.juststoredomain.model.monitoring.FilesystemUsageStat;

import io.vavr.control.Option;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FileSystemUsageAlert implements AlertNode {

	// Sigar's usePercent is a fraction from 0 to 1.
	private static final double FS_USAGE_WARNING_BOUNDRY = 0.85;
	/**
	 * Above this fraction (95%) a partition is CRITICAL. Above the warning bound, up to and
	 * including this value, it is WARNING.
	 */
	private static final double FS_USAGE_CRITICAL_BOUNDRY = 0.95;
	private static final String FS_USAGE_SUBJECT = "File System Usage Alert!";
	private static final String FS_USAGE_HEADER = "Some partitions are nearing capacity";

	@Autowired
	private MonitoringService service;

	@Override
	public String name() {
		return "Partition Usage";
	}

	@Override
	public AlertInfo runCheck() {

		List<FilesystemUsageStat> fsUsage = service.getFileSystemUsageStats().getFilesystemUsageStats();
		Option<AlertType> type = Option.none();

		for (final FilesystemUsageStat fs : fsUsage) {
			// Usage of 0.90 gives WARNING, 0.96 gives CRITICAL, and exactly 0.85 gives nothing.
			// The loop stops at the first partition past 0.85, so later partitions cannot raise
			// the level.
			if ((fs.getUsePercent() > FS_USAGE_WARNING_BOUNDRY) && (fs.getUsePercent() <= FS_USAGE_CRITICAL_BOUNDRY)) {
				type = Option.of(AlertType.WARNING);
				break;
			} else if (fs.getUsePercent() > FS_USAGE_CRITICAL_BOUNDRY) {
				type = Option.of(AlertType.CRITICAL);
				break;
			}
		}

		if (type.isDefined()) {
			// The message is built from the whole partition list, not only the partition that
			// triggered the alert.
			return createInfo(fsUsage, type.get());
		}

		return AlertInfoFactory.createNonAlert();
	}

	private AlertInfo createInfo(final List<FilesystemUsageStat> fsUsage, final AlertType type) {
		final AlertInfo alertInfo = new AlertInfo();
		alertInfo.setCondition(true);
		alertInfo.setType(type);
		alertInfo.setSubject(FS_USAGE_SUBJECT);

		StringBuilder builder = new StringBuilder();
		builder.append(FS_USAGE_HEADER);
		builder.append(System.lineSeparator());
		builder.append(System.lineSeparator());

		fsUsage.forEach(fs -> {
			// Converts the fraction to a whole percent. For example, 0.873 × 100 = 87.3, which
			// Math.round turns into 87.
			builder.append("Partition: " + fs.getPath() + " Used space: " + Math.round(fs.getUsePercent() * 100) + "%");
			builder.append(System.lineSeparator());
		});

		alertInfo.setMessage(builder.toString());

		return alertInfo;
	}

	@Override
	public AlertInfo forcedReport() {
		// Always WARNING, even when a partition is actually past the critical bound.
		return createInfo(service.getFileSystemUsageStats().getFilesystemUsageStats(), AlertType.WARNING);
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
		return "Reports when File System usage of any local partition rises above 85%";
	}
}
