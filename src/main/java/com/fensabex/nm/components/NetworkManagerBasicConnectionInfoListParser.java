/*
 * Turns line-oriented key/value text into a set of connection records. A line starting with "NAME"
 * opens a record built by the supplied factory. Other lines are split into key and value and
 * gathered in a map, which the inherited processFields applies to that record once the next NAME
 * line or the end of input arrives.
 */
package com.fensabex.nm.components;

import com.fensabex.filesharing.base.interfaces.ConfigObjectFactory;
import com.fensabex.filesharing.base.parsing.keyvalue.parser.set.KeyValueConfigParser;
import com.fensabex.nm.model.ConnectionBasicInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class NetworkManagerBasicConnectionInfoListParser
        extends KeyValueConfigParser<ConnectionBasicInfo> {

    private static final String CONNCTION_START = "NAME";

    public NetworkManagerBasicConnectionInfoListParser(final ApplicationContext appContext) {
        super(appContext);
    }

    @Override
    public Set<ConnectionBasicInfo> parse(final List<String> lines,
                                          final ConfigObjectFactory<ConnectionBasicInfo> factory) {
        Set<ConnectionBasicInfo> deviceList = new HashSet<>();

        // Stays null until the first NAME line, so key/value lines before it belong to no record
        // and are dropped by the clear below; empty input returns an empty set.
        ConnectionBasicInfo device = null;
        Map<String, String> keyValues = new HashMap<>();
        for (String line : lines) {
            if (line.startsWith(CONNCTION_START)) {
                //We've reached beginning of a new device. Let's process the previous one and then start again.
                if (device != null) {
                    processFields(keyValues, device);
                    deviceList.add(device);
                }
                // The name is the text after the leading "NAME" plus one separator character, e.g.
                // "NAME:eth0" gives "eth0".
                String deviceName = line.substring(CONNCTION_START.length() + 1);
                device = factory.newInstance(deviceName);
                keyValues.clear();
            } else {
                // Limit 2 keeps later colons in the value: "a: b:c" gives key "a" and value "b:c".
                String[] keyValue = line.split(":", 2);
                String key = keyValue[0].trim();
                String value = keyValue[1].trim();
                keyValues.put(key, value);
            }
        }

        //Work with last device
        if (device != null) {
            // The last record has no following NAME line to flush it.
            processFields(keyValues, device);
            deviceList.add(device);
        }

        return deviceList;
    }
}
