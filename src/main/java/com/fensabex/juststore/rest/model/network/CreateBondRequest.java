/*
 * Request body for creating a bond: its name, a BondingMode and IPSettings, all read through
 * getters only. Lombok's @ToString prints every field, so logging this object also shows the IP
 * settings. The empty constructor leaves all three fields null.
 */
package com.fensabex.juststore.rest.model.network;

import com.fensabex.juststoredomain.model.network.IPSettings;
import com.fensabex.juststoredomain.model.network.master.BondingMode;

import lombok.ToString;

@ToString
public class CreateBondRequest {
    private String bondName;
    private BondingMode mode;
    private IPSettings ipSettings;

    public CreateBondRequest(final String bondName, final BondingMode mode, final IPSettings ipSettings) {
        this.bondName = bondName;
        this.mode = mode;
        this.ipSettings = ipSettings;
    }

    public CreateBondRequest() {
    }

    public String getBondName() {
        return bondName;
    }

    public BondingMode getMode() {
        return mode;
    }

    public IPSettings getIpSettings() {
        return ipSettings;
    }
}
