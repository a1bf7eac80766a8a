/*
 * Adds a team runner setting, stored under key team.runner and converted by RunnerConverter, to
 * the fields inherited from IPConnection; Lombok generates accessors and a toString that includes
 * the superclass fields.
 */
package com.fensabex.nm.model;

import com.fensabex.filesharing.base.serialization.ConvertableConfig;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.nm.model.converters.RunnerConverter;
import com.fensabex.nm.model.converters.RunnerType;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ConvertableConfig
@Getter
@Setter
@ToString(callSuper=true)
public class TeamMaster extends IPConnection {
	@ConvertableValue(key="team.runner", converter = RunnerConverter.class)
	private RunnerType runner;
}
