/*
 * Request body for creating a team, shaped like the bond request but holding a TeamingMode. It
 * carries the team name and IPSettings, prints all fields through @ToString and leaves them null
 * when built empty.
 */
package com.fensabex.juststore.rest.model.network;

import com.fensabex.juststoredomain.model.network.IPSettings;
import com.fensabex.juststoredomain.model.network.master.TeamingMode;

import lombok.ToString;

@ToString
public class CreateTeamRequest {
    private String teamName;
    private TeamingMode mode;
    private IPSettings ipSettings;

    public CreateTeamRequest(final String teamName, final TeamingMode mode, final IPSettings ipSettings) {
        this.teamName = teamName;
        this.mode = mode;
        this.ipSettings = ipSettings;
    }

    public CreateTeamRequest() {
    }

    public String getTeamName() {
        return teamName;
    }

    public TeamingMode getMode() {
        return mode;
    }

    public IPSettings getIpSettings() {
        return ipSettings;
    }
}
