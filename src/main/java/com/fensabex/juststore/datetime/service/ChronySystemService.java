/*
 * Reports the fixed service name and description for Chrony through the service-availability and
 * logging interfaces. notifyStateOnStart accepts the state and does nothing with it.
 */
package com.fensabex.juststore.datetime.service;

import com.fensabex.juststoredomain.components.interfaces.logging.LoggingAvailable;
import com.fensabex.juststoredomain.components.interfaces.service.ServiceAvailability;
import com.fensabex.juststoredomain.model.service.SystemService;

import org.springframework.stereotype.Component;

@Component
public class ChronySystemService implements ServiceAvailability, LoggingAvailable {

	/**
	 * Whatever this holds is what getServiceName returns.
	 */
	public static String SERVICE_FILE_NAME = "chronyd";

	@Override
	public String getDescription() {
		return "Chrony NTP Service.";
	}

	@Override
	public String getServiceName() {
		return SERVICE_FILE_NAME;
	}

	@Override
	public void notifyStateOnStart(SystemService state) {

	}
}
