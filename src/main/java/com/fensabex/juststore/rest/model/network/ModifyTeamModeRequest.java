/*
 * Request body carrying only a new TeamingMode, the team counterpart of the bond mode request; it
 * is null when built empty and printed by @ToString.
 */
package com.fensabex.juststore.rest.model.network;

import com.fensabex.juststoredomain.model.network.master.TeamingMode;

import lombok.ToString;

@ToString
public class ModifyTeamModeRequest {
    private TeamingMode mode;

    public ModifyTeamModeRequest(final TeamingMode mode) {
        this.mode = mode;
    }

    public ModifyTeamModeRequest() {
    }

    public TeamingMode getMode() {
        return mode;
    }
}
