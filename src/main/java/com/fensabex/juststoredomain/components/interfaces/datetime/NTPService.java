/*
 * Contract for reading and replacing the NTP configuration and for querying the current NTP state
 * information.
 */
package com.fensabex.juststoredomain.components.interfaces.datetime;

import com.fensabex.juststoredomain.model.ntp.NTPConfig;
import com.fensabex.juststoredomain.model.ntp.NTPStateInfo;

public interface NTPService {

    public NTPConfig getConfig();

    public void setConfig(NTPConfig config);

    public NTPStateInfo getStateInfo();
}
