/*
 * Key-value parser for AFPSection built on the shared ConverterKeyValueParserImpl, which receives
 * the Spring ApplicationContext through this constructor.
 */
package com.fensabex.afp.components;

import com.fensabex.afp.model.AFPSection;
import com.fensabex.filesharing.base.parsing.keyvalue.parser.set.ConverterKeyValueParserImpl;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class AFPParser extends ConverterKeyValueParserImpl<AFPSection> {


    public AFPParser(final ApplicationContext appContext) {
        super(appContext);
    }

}
