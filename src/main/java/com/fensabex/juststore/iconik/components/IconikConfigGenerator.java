/*
 * Registers a Spring bean whose behaviour is entirely inherited from the generic base, fixed to
 * IconikConfig.
 */
package com.fensabex.juststore.iconik.components;

import com.fensabex.filesharing.base.parsing.keyvalue.generator.single.AbstractConfigGeneratorSingle;
import com.fensabex.juststore.iconik.model.IconikConfig;

import org.springframework.stereotype.Component;

/**
 * Component scanning creates one shared instance for injection.
 */
@Component
public class IconikConfigGenerator extends AbstractConfigGeneratorSingle<IconikConfig> {

}
