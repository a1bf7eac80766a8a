/*
 * Holds only the team runner setting, stored under key team.runner and converted by
 * RunnerConverter, without the connection fields that TeamMaster inherits.
 */
package com.fensabex.nm.model;

import com.fensabex.filesharing.base.serialization.ConvertableConfig;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.nm.model.converters.RunnerConverter;
import com.fensabex.nm.model.converters.RunnerType;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@ConvertableConfig
@Getter
@Setter
@ToString(callSuper=true)
@NoArgsConstructor
public class TeamMasterConfig {
	@ConvertableValue(key="team.runner", converter = RunnerConverter.class)
	private RunnerType runner;

	/**
	 * Lombok supplies the no-argument constructor; this one sets the runner directly, and passing
	 * null leaves it unset.
	 */
	public TeamMasterConfig(final RunnerType runnerType) {
		runner = runnerType;
	}
}
