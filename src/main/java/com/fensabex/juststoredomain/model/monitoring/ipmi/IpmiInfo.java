/*
 * Pairs a firmware version string with an IpmiConfig. The config is held by reference, so edits
 * made through getConfig() change the shared object.
 */
package com.fensabex.juststoredomain.model.monitoring.ipmi;

public class IpmiInfo {

    private String firmwareVersion;

    private IpmiConfig config;

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public IpmiConfig getConfig() {
        return config;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setConfig(IpmiConfig ipmiConfig) {
        this.config = ipmiConfig;
    }

    public IpmiInfo(String firmwareVersion, IpmiConfig ipmiConfig) {
        this.firmwareVersion = firmwareVersion;
        this.config = ipmiConfig;
    }

    /**
     * Leaves both fields null until the setters fill them.
     */
    public IpmiInfo() {
    }

}
