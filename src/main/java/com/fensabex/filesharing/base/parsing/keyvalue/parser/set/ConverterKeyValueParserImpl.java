/*
 * Fixes the naming parser's syntax to bracketed section headers, "key = value" lines and lines
 * starting with ";" or "#" treated as comments. All parsing logic is inherited; this class only
 * supplies the tokens.
 */
package com.fensabex.filesharing.base.parsing.keyvalue.parser.set;

import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;

import java.util.HashSet;
import java.util.Set;

import org.springframework.context.ApplicationContext;

/**
 * Specific implementation of generic parser for section name within [ ] brackets and key-value pairs within the section separated by =
 */
public class ConverterKeyValueParserImpl<T extends Parseable> extends KeyValueConfigWithNamingParser<T> {

    /**
     * Filled once in the static block and returned as this same instance by getCommentSignals, so
     * it is shared by every parser of this class.
     */
    private static final Set<String> commentSignals = new HashSet<>();

    static {
        commentSignals.add(";");
        commentSignals.add("#");
    }

    public ConverterKeyValueParserImpl(ApplicationContext appContext) {
        super(appContext);
    }

    @Override
    public String getSepparator() {
        return "=";
    }

    @Override
    public Set<String> getCommentSignals() {
        return commentSignals;
    }

    @Override
    public String getNameStartSignal() {
        return "[";
    }

    @Override
    public String getNameEndSignal() {
        return "]";
    }
}
