/*
 * Device lookup contract; the connection component scans getDevices to resolve assigned devices.
 */
package com.fensabex.nm.components;

import com.fensabex.nm.model.Device;

import java.util.Set;

public interface NetworkManagerDevice {

  Set<Device> getDevices();

  Device getDeviceByName(String name);
}
