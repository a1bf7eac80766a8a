/*
 * Parses a list of KEY:value lines into exactly one object instead of a set of sections.
 * singleParse supplies a factory that always returns the given object and runs parse over all
 * lines. It then returns that same object, after the inherited processFields has filled it and the
 * fields it reports as unrecognized have been stored on it.
 */
package com.fensabex.nm.components;

import com.fensabex.filesharing.base.interfaces.ConfigObjectFactory;
import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;
import com.fensabex.filesharing.base.parsing.keyvalue.parser.set.KeyValueConfigParser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class SingleParser<T extends Parseable> extends KeyValueConfigParser<T> {

    public SingleParser(final ApplicationContext appContext) {
        super(appContext);
    }

    public T singleParse(List<String> lines, T obj) {
        Set<T> parse = parse(lines, sectionName -> obj);
        // peek returns the set's only element; a null obj leaves the set empty, and peek then
        // throws NoSuchElementException.
        return io.vavr.collection.List.ofAll(parse).peek();
    }

    @Override
    public Set<T> parse(final List<String> lines, final ConfigObjectFactory<T> factory) {
        final Set<T> deviceList = new HashSet<>();
        T device = factory.newInstance("");
        final Map<String, String> keyValues = new HashMap<>();
        for (final String line : lines) {
            // Every line must contain a colon, or indexing the second element throws; a later
            // duplicate key overwrites the earlier one in the map.
            final String[] keyValue = line.split(":", 2);
            final String key = keyValue[0].trim();
            final String value = keyValue[1].trim();
            keyValues.put(key, value);
        }

        if (device != null) {
            final HashMap<String, String> unrecognizedFields = processFields(keyValues, device);
            // The map returned by processFields is copied before being stored on the object.
            device.setUnrecognizedFields(new HashMap<>(unrecognizedFields));
            deviceList.add(device);
        }

        return deviceList;
    }
}
