/*
 * Base for parsers that fill one target object from a whole input. The InputStream overload reads
 * the stream into lines with ParserUtil.getLines and delegates to the abstract line-based parse,
 * which subclasses implement and which returns the filled object.
 */
package com.fensabex.filesharing.base.parsing.keyvalue.parser.single;

import com.fensabex.filesharing.base.parsing.keyvalue.KeyValueParserBase;
import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;
import com.fensabex.filesharing.base.parsing.keyvalue.ParserUtil;

import java.io.InputStream;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

public abstract class KeyValueSingularParser<T extends Parseable> extends KeyValueParserBase<T> {
	private final Logger logger = LoggerFactory.getLogger(KeyValueSingularParser.class);

	@Autowired
	public KeyValueSingularParser(final ApplicationContext appContext) {
		super(appContext);
	}

	public T parse(final InputStream input, T obj) {
		return parse(ParserUtil.getLines(input), obj);
	}

	public abstract T parse(final List<String> lines, T obj);
}
