package com.fensabex.filesharing.base.parsing.keyvalue.parser.set;

import com.fensabex.filesharing.base.interfaces.ConfigObjectFactory;
import com.fensabex.filesharing.base.parsing.keyvalue.KeyValueParserBase;
import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;
import com.fensabex.filesharing.base.parsing.keyvalue.ParserUtil;

import java.io.InputStream;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

/**
 * Key-Value config parser that parses text configs into an object representation
 */
public abstract class KeyValueConfigParser<T extends Parseable> extends KeyValueParserBase<T> {

    private final Logger logger = LoggerFactory.getLogger(KeyValueConfigParser.class);

    /**
     * The context is passed up so processFields can look up converter beans.
     */
    @Autowired
    public KeyValueConfigParser(ApplicationContext appContext) {
        super(appContext);
    }

    /**
     * Parse config from given InputStream
     * @param input
     * @param factory
     * @return
     */
    public Set<T> parse(InputStream input, ConfigObjectFactory<T> factory) {
        // The whole stream is read into lines first; the list overload does the parsing, so
        // subclasses implement only that one.
        List<String> returnlist = ParserUtil.getLines(input);
        return parse(returnlist, factory);
    }

    /**
     * Parse config from given lines
     * @param lines
     * @param factory
     * @return
     */
    public abstract Set<T> parse(List<String> lines, ConfigObjectFactory<T> factory);

}
