/*
 * Implements IconikService on top of IconikConfigHandler and converts between the file-backed
 * IconikConfig and the IconikSettings model with a ModelMapper. notifyStateOnStart must run first,
 * because it records whether Iconik is available. Until it reports available, getSettings,
 * setSettings and getLogFile all throw IllegalStateException.
 */
package com.fensabex.juststore.iconik.service;

import com.fensabex.juststore.iconik.components.IconikConfigHandler;
import com.fensabex.juststore.iconik.model.IconikConfig;
import com.fensabex.juststoredomain.components.interfaces.iconik.IconikService;
import com.fensabex.juststoredomain.model.Iconik.IconikSettings;
import com.fensabex.juststoredomain.model.service.SystemService;

import java.nio.file.Path;

import org.modelmapper.ModelMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class IconikServiceImpl implements IconikService {

	@Autowired
	private IconikConfigHandler handler;
	
	private ModelMapper mapper = new ModelMapper();
	
	private boolean available;
	
	@Override
	public String getDescription() {
		return "The iconik Storage Gateway (ISG)";
	}

	@Override
	public String getServiceName() {
		return "iconik_storage_gateway";
	}
	
	@Override
	public void notifyStateOnStart(SystemService state) {
		this.available = state.isAvailable();
		// Availability is recorded before this check. An installed Iconik that has no config file
		// at the handler's location stops startup with an exception.
		if (state.isAvailable()  && !this.handler.confFileExists()) { 
			throw new IllegalStateException (
					"Iconik is installed but no config file exists at expected location: "
					+ this.handler.confFileLocation() +
					", please create the file and give juststore rights to read/write");
		}
	}

	@Override
	public IconikSettings getSettings() {
		if (!this.available) throw new IllegalStateException("Iconik not installed...");
		// Mapping matches properties by name, so config fields without a counterpart in
		// IconikSettings are not returned.
		return this.mapper.map(this.handler.read(), IconikSettings.class);
	}

	@Override
	public void setSettings(IconikSettings settings) {
		if (!this.available) throw new IllegalStateException("Iconik not installed...");
		Assert.notNull(settings, "IconikSettings cannot be null");
		// The current section is read first so that fields absent from IconikSettings keep their
		// file values. ModelMapper then copies the matching properties onto it before the section
		// is written back. Under ModelMapper's default settings, a null property in settings
		// overwrites the value from the file.
		final IconikConfig config = this.handler.read();
		this.mapper.map(settings, config);
		this.handler.writeSection(config);
	}

	@Override
	public Path getLogFile() {
		// Reads the config and returns its log-filename value.
		if (this.available) {
			return handler.read().getLogFilename();
		} else throw new IllegalStateException("Iconik not installed...");
	}

}
