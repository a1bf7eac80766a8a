package com.fensabex.systemmonitoring.components.arcconf;

import com.fensabex.filesharing.base.interfaces.ConfigObjectFactory;
import com.fensabex.filesharing.base.parsing.keyvalue.parser.set.KeyValueConfigParser;
import com.fensabex.systemmonitoring.model.SegmentStatus;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class ArcconfSegmentParser extends KeyValueConfigParser<SegmentStatus> {
    public ArcconfSegmentParser(ApplicationContext appContext) {
        super(appContext);
    }

    @Override
    public Set<SegmentStatus> parse(List<String> lines, ConfigObjectFactory<SegmentStatus> factory) {
        // Each input line becomes one SegmentStatus. The identifier runs from after "Segment " to
        // the character before the first ":". For example, "Segment 0 : Present (...)" gives "0".
        // The same text names the instance and is parsed as its number, so a non-numeric
        // identifier throws NumberFormatException.
        Stream<SegmentStatus> segmentStatusStream = lines.stream().map(s -> {
            //parse segment identifier
            String segmentNumber = s.substring(s.indexOf("Segment ") + "Segment ".length(), s.indexOf(":") - 1).trim();
            SegmentStatus segmentStatus = factory.newInstance(segmentNumber);
            segmentStatus.setSegmentNumber(Integer.parseInt(segmentNumber));
            //parse group information if available
            if (s.contains("Group")) {
                // The group number runs from "Group " to the first comma in the line.
                String groupNumber = s.substring(s.indexOf("Group ") + "Group ".length(), s.indexOf(",")).trim();
                segmentStatus.setGroupNumber(Integer.parseInt(groupNumber));
            }
            //parse segment status
            String status;
            if (s.contains("(")) {
                // The status starts two characters after the first ":", skipping ": ". It ends one
                // character before "(", so "0 : Present (" gives "Present".
                status = s.substring(s.indexOf(":") + 2, s.indexOf("(") - 1);
            } else {
                status = s.substring(s.indexOf(":") + 2);
            }
            //missing segments carry no additional info
            if (!status.equals("Missing")) {
                //parse additional info: enclosure, slot and serial number of the hard drive
                String additionalInfo = s.substring(s.indexOf("(") + 1, s.indexOf(")"));
                //split additional info, the first 3 entries are not used
                String[] parts = additionalInfo.split(",");
                //4th entry contains enclosure
                int enclosureNumber = Integer.parseInt(parts[3].replace("Enclosure:", "").trim());
                //5th entry contains slot
                int slotNumber = Integer.parseInt(parts[4].replace("Slot:", "").trim());
                //find the uuid
                String uuid = s.substring(s.indexOf(")") + 2).trim();
                //apply all the values
                segmentStatus.setEnclosure(enclosureNumber);
                segmentStatus.setSlot(slotNumber);
                segmentStatus.setSerialNumber(uuid);
            }
            // The status is set for every segment, including "Missing" ones that carry no drive
            // details.
            segmentStatus.setStatus(status);
            return segmentStatus;
        });
        // The order of the input lines is not kept in the returned set.
        return segmentStatusStream.collect(Collectors.toSet());
    }
}
