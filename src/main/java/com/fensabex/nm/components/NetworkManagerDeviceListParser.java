/*
 * Splits nmcli device output into one Device per block, where a block begins at a line starting
 * with GENERAL.DEVICE and runs until the next such line. The lines of a block are gathered into a
 * key-value map, which the inherited processFields applies to that block's Device before it is
 * added to the result set.
 */
package com.fensabex.nm.components;

import com.fensabex.filesharing.base.interfaces.ConfigObjectFactory;
import com.fensabex.filesharing.base.parsing.keyvalue.parser.set.KeyValueConfigParser;
import com.fensabex.nm.model.Device;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class NetworkManagerDeviceListParser extends KeyValueConfigParser<Device> {

    private static final String DEVICE_START = "GENERAL.DEVICE";

    public NetworkManagerDeviceListParser(final ApplicationContext appContext) {
        super(appContext);
    }

    @Override
    public Set<Device> parse(final List<String> lines, final ConfigObjectFactory<Device> factory) {
        final Set<Device> deviceList = new HashSet<>();
        // Stays null until the first GENERAL.DEVICE line, so any lines before it are split but
        // then dropped when the map is cleared.
        Device device = null;
        final Map<String, String> keyValues = new HashMap<>();
        for (final String line : lines) {
            if (line.startsWith(DEVICE_START)) {
                if (device != null) {
                    processFields(keyValues, device);
                    deviceList.add(device);
                }
                // Takes the text after the key and its colon: for GENERAL.DEVICE:eth0 the start
                // index is 0 + 14 + 1 = 15, giving eth0.
                final String deviceName = line.substring(line.lastIndexOf(DEVICE_START) + DEVICE_START.length() + 1);
                device = factory.newInstance(deviceName);
                keyValues.clear();
            } else {
                // The limit of 2 keeps any further colons inside the value; a line with no colon
                // has no second element and throws ArrayIndexOutOfBoundsException.
                final String[] keyValue = line.split(":", 2);
                final String key = keyValue[0].trim();
                final String value = keyValue[1].trim();
                keyValues.put(key, value);
            }
        }

        //Add the last one
        if (device != null) {
            // Needed because a block is otherwise flushed only when the next device line appears,
            // so the final block would be lost.
            processFields(keyValues, device);
            deviceList.add(device);
        }

        return deviceList;
    }
}
