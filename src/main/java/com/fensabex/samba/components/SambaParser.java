/*
 * Spring component that parses Samba key-value configuration into SMBSection sets, using the
 * converter-based parser given the application context.
 */
package com.fensabex.samba.components;

import com.fensabex.filesharing.base.parsing.keyvalue.parser.set.ConverterKeyValueParserImpl;
import com.fensabex.samba.model.SMBSection;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class SambaParser extends ConverterKeyValueParserImpl<SMBSection> {

  public SambaParser(final ApplicationContext appContext) {
    super(appContext);
  }
}
