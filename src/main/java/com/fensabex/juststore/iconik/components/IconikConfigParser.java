/*
 * Configures the inherited key-value parser for IconikConfig, with "#" as the only comment marker
 * and "=" as the separator between key and value.
 */
package com.fensabex.juststore.iconik.components;

import com.fensabex.filesharing.base.parsing.keyvalue.parser.single.KeyValueSingularConfigParser;
import com.fensabex.juststore.iconik.model.IconikConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class IconikConfigParser extends KeyValueSingularConfigParser<IconikConfig>{

	/**
	 * The application context is handed to the base parser unchanged.
	 */
	public IconikConfigParser(final ApplicationContext appContext) {
		super(appContext);
	}

	@Override
	public Set<String> getCommentSignals() {
		// A new mutable set is built on each call, so a caller that alters it does not affect
		// later calls.
		return new HashSet<>(Arrays.asList("#"));
	}

	@Override
	public String getSepparator() {
		return "=";
	}

}
