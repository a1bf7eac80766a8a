package com.fensabex.juststore.iconik.components;

import com.fensabex.filesharing.filehandling.AbstractConfigHandlerSingle;
import com.fensabex.juststore.iconik.model.IconikConfig;

import java.nio.file.Paths;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class IconikConfigHandler extends AbstractConfigHandlerSingle<IconikConfig> {

	/**
	 * Spring supplies the parser and generator beans even though the constructor is private.
	 */
	@Autowired
	private IconikConfigHandler(IconikConfigParser parser,
			IconikConfigGenerator configGenerator) {
		// IconikConfig::new supplies the instance the handler works with, and the file path is
		// fixed, so any other install location needs a change here.
		super(Paths.get("/opt/cantemo/iconik_storage_gateway/config.ini"), parser, configGenerator,
				IconikConfig::new, false);
	}

	/**
	 * Nothing extra happens after a write completes.
	 */
	@Override
	protected void writeConcluded() {
	}

}
