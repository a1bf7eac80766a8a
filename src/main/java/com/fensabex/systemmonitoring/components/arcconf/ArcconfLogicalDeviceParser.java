/*
 * Parses arcconf logical-device output into LogicalDevice objects in the same header-then-fields
 * way as ArcConfParser. It also buffers each device's "Segment" and "Group" lines and turns them,
 * through ArcconfSegmentParser, into a segment list sorted by number. A header starts with
 * "Logical Device Identifier", the text ArcconfProvider's sed rewrite produces.
 */
package com.fensabex.systemmonitoring.components.arcconf;

import com.fensabex.filesharing.base.interfaces.ConfigObjectFactory;
import com.fensabex.filesharing.base.parsing.keyvalue.parser.set.KeyValueConfigParser;
import com.fensabex.systemmonitoring.model.SegmentStatus;
import com.fensabex.systemmonitoring.model.raid.LogicalDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.modelmapper.internal.util.Lists;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class ArcconfLogicalDeviceParser extends KeyValueConfigParser<LogicalDevice> {

    @Autowired
    private ArcconfSegmentParser segmentParser;

    public ArcconfLogicalDeviceParser(ApplicationContext appContext) {
        super(appContext);
    }

    public Set<LogicalDevice> parse(List<String> lines, ConfigObjectFactory<LogicalDevice> factory) {
        Map<String,String> keyValues = new HashMap<>();
        Set<LogicalDevice> logicalDeviceSet = new HashSet<>();
        LogicalDevice logicalDevice = null;
        List<String> segmentInfo = new ArrayList<>();

        for (String line : lines) {
            line = line.trim();

            // Segment and Group lines are captured before the header test and still fall through
            // to the key-value step, so they also land in keyValues when they contain a colon.
            if(line.startsWith("Segment") || line.startsWith("Group")){
                segmentInfo.add(line);
            }

            if(line.startsWith(getNameIdent()) && line.contains(getNameSplit())){
              populateItem(keyValues, logicalDeviceSet, logicalDevice, segmentInfo);
              // The name follows the last colon: "Logical Device Identifier:0" gives "0".
              String objName = line.substring(line.lastIndexOf(getNameSplit())+1).trim();
              logicalDevice = factory.newInstance(objName);
              keyValues.clear();
              continue;
            }

            if(line.contains(":")) {
                String[] keyValue = line.split(":",2);
                String key = keyValue[0].trim();
                String value = keyValue[1].trim();
                keyValues.put(key, value);
            }
        }

        // Flushes the final device; populateItem does nothing for a null device, so input without
        // a header yields an empty set.
        populateItem(keyValues, logicalDeviceSet, logicalDevice, segmentInfo);
        return logicalDeviceSet;
    }

    protected String getNameIdent() {
        return "Logical Device Identifier";
    }

    protected String getNameSplit() {
        return ":";
    }

    private void populateItem(Map<String, String> keyValues, Set<LogicalDevice> logicalDeviceSet, LogicalDevice logicalDevice, List<String> segmentInfo) {
        if(logicalDevice != null) {
            processFields(keyValues, logicalDevice);
            //split segment
            Set<SegmentStatus> segments = segmentParser.parse(segmentInfo, sectionName -> {
                SegmentStatus segmentStatus = new SegmentStatus();
                segmentStatus.setSegmentNumber(Integer.parseInt(sectionName));
                return segmentStatus;
            });

            // Sorts segments by ascending number before storing them as a list, since the parsed
            // set has no order.
            logicalDevice.setSegments(Lists
                .from(segments.stream()
                    .sorted((o1, o2) ->
                        o1.getSegmentNumber()
                            <= o2.getSegmentNumber()
                            ? -1 : 1)
                    .iterator()));
            // Cleared only once a device has consumed the lines, so the next device starts with an
            // empty segment buffer.
            segmentInfo.clear();
            logicalDeviceSet.add(logicalDevice);
        }
    }
}
