/*
 * Request body carrying only a new BondingMode; the mode is null when built empty, and @ToString
 * shows it for logging.
 */
package com.fensabex.juststore.rest.model.network;

import com.fensabex.juststoredomain.model.network.master.BondingMode;

import lombok.ToString;

@ToString
public class ModifyBondModeRequest {
    private BondingMode mode;

    public ModifyBondModeRequest(final BondingMode mode) {
        this.mode = mode;
    }

    public ModifyBondModeRequest() {
    }

    public BondingMode getMode() {
        return mode;
    }
}
