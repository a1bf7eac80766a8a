/*
 * Parses text lines into a set of section objects. A header line creates a new object through the
 * factory, and key-value lines after it collect into a map. At the next header or at the end of
 * input, that map is applied through processFields and the leftovers are stored as the section's
 * unrecognized fields. Subclasses supply the comment, header and separator tokens.
 */
package com.fensabex.filesharing.base.parsing.keyvalue.parser.set;

import com.fensabex.filesharing.base.interfaces.ConfigObjectFactory;
import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

public abstract class KeyValueConfigWithNamingParser<T extends Parseable> extends KeyValueConfigParser<T>{
    private Logger logger = LoggerFactory.getLogger(KeyValueConfigWithNamingParser.class);
    public KeyValueConfigWithNamingParser(ApplicationContext appContext) {
        super(appContext);
    }

    @Override
    public Set<T> parse(List<String> lines, ConfigObjectFactory<T> factory) {
        // A HashSet keeps no section order, and whether two sections count as duplicates depends
        // on T's equals.
        Set<T> configList = new HashSet<>();
        T config = null;
        Map<String, String> keyValues = new HashMap<String, String>();

        for(String line : lines) {
            boolean cont = false;
            //ignore comments
            for(String s : getCommentSignals()) {
                // The check is on the raw line, so only comments starting at the first character
                // are skipped.
                if(line.startsWith(s)) {
                    cont = true;
                    break;
                }
            }

            if(cont) continue;

            if(line.startsWith(getNameStartSignal()) && line.endsWith(getNameEndSignal())) {
                // Flushes the previous section before starting a new one; pairs read before the
                // first header have no section and are dropped by the clear below.
                if(config != null) {
                    HashMap<String, String> unrecognizedFields = processFields(keyValues, config);
                    config.setUnrecognizedFields(new HashMap<>(unrecognizedFields));
                    configList.add(config);
                }
                // Starts at index 1, so the start signal must be one character long: "[share]"
                // gives "share".
                String sectionName = line.substring(1, line.lastIndexOf(getNameEndSignal()));
                config = factory.newInstance(sectionName);
                keyValues.clear();

            } else {
                // split takes a regular expression, and the limit of 2 keeps later separators in
                // the value: "a = b=c" gives key "a" and value "b=c"; lines without a separator,
                // such as blank ones, are skipped.
                String[] keyValue = line.split(getSepparator(), 2);
                if(keyValue.length < 2) continue;
                String key = keyValue[0].trim();
                String value = keyValue[1].trim();
                // A repeated key inside one section overwrites the earlier value.
                keyValues.put(key, value);

            }
        }

        // The last section has no following header, so it is flushed here.
        if(config !=  null) {
            HashMap<String, String> unrecognizedFields = processFields(keyValues, config);
            config.setUnrecognizedFields(new HashMap<>(unrecognizedFields));
            configList.add(config);
        }

        return configList;
    }

    public abstract Set<String> getCommentSignals();

    public abstract String getNameStartSignal();

    public abstract String getNameEndSignal();

    public abstract String getSepparator();
}
