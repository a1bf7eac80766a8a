/*
 * Turns arcconf-style text into a set of objects. A trimmed header line, chosen by the subclass's
 * marker and split character, opens a new object, and the following "key : value" lines are
 * collected and handed to the inherited processFields before the object joins the set.
 */
package com.fensabex.systemmonitoring.components.arcconf;

import com.fensabex.filesharing.base.interfaces.ConfigObjectFactory;
import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;
import com.fensabex.filesharing.base.parsing.keyvalue.parser.set.KeyValueConfigParser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.context.ApplicationContext;

public abstract class ArcConfParser<T extends Parseable> extends KeyValueConfigParser<T>{
    public ArcConfParser(final ApplicationContext appContext) {
        super(appContext);
    }

    public Set<T> parse(final List<String> lines, final ConfigObjectFactory<T> factory) {

        Map<String,String> keyValues = new HashMap<>();
        Set<T> objSet = new HashSet<>();
        T obj = null;
        for (String line : lines) {
            line = line.trim();
            // The header test runs first, so a header that contains a colon is never stored as a
            // field; the name is the text after the last split character, so "Device #3" with "#"
            // gives "3".
            if(line.startsWith(getNameIdent()) && line.contains(getNameSplit())){
                if(obj != null) {
                    processFields(keyValues, obj);
                    objSet.add(obj);
                }
                String objName = line.substring(line.lastIndexOf(getNameSplit())+1).trim();
                obj = factory.newInstance(objName);
                // Also discards key-value lines seen before the first header, since no object
                // owned them.
                keyValues.clear();
                continue;
            }
            if(!line.contains(":")) {
                continue;
            }

            // Splitting at the first colon only keeps later colons in the value: "Time : 10:15"
            // gives key "Time" and value "10:15".
            String[] keyValue = line.split(":",2);
            String key = keyValue[0].trim();
            String value = keyValue[1].trim();
            keyValues.put(key, value);
        }

        // Flushes the last object, which has no following header to trigger it; input without any
        // header returns an empty set.
        if(obj != null) {
            processFields(keyValues, obj);
            objSet.add(obj);
        }
        return objSet;
    }

    protected abstract String getNameIdent();

    protected abstract String getNameSplit();
}
