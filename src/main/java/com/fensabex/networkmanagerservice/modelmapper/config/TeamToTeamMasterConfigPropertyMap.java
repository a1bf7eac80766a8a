/*
 * Copies a Team's mode into TeamMasterConfig's runner, which reverses TeamMasterToTeamPropertyMap.
 * Other fields are left to name matching.
 */
package com.fensabex.networkmanagerservice.modelmapper.config;

import com.fensabex.juststoredomain.model.network.master.Team;
import com.fensabex.nm.model.TeamMasterConfig;

import org.modelmapper.PropertyMap;

public class TeamToTeamMasterConfigPropertyMap extends PropertyMap<Team, TeamMasterConfig> {
  protected void configure() {
    map(source.getMode()).setRunner(null);
  }
}
