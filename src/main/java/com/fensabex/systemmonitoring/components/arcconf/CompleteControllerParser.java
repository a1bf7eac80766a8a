/*
 * Splits the full controller listing into controller, logical-device and physical-device sections,
 * hands each section to its own parser, then attaches the parsed devices to the controller.
 * Heading lines switch a section counter, so controller data is expected first, then logical
 * devices, then physical devices; any lines before a heading count as controller data. The three
 * injected parsers return sets, which are turned into lists ordered by identification number
 * before they are stored on the controller.
 */
package com.fensabex.systemmonitoring.components.arcconf;

import com.fensabex.filesharing.base.parsing.keyvalue.parser.single.KeyValueSingularParser;
import com.fensabex.systemmonitoring.model.raid.LogicalDevice;
import com.fensabex.systemmonitoring.model.raid.PhysicalDevice;
import com.fensabex.systemmonitoring.model.raid.RaidController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.modelmapper.internal.util.Lists;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class CompleteControllerParser extends KeyValueSingularParser<RaidController> {
    @Autowired
    private ArcconfControllerParser controllerParser;
    @Autowired
    private ArcconfDeviceParser pysicalDeviceParser;
    @Autowired
    private ArcconfLogicalDeviceParser logicalDeviceParser;

    public CompleteControllerParser(ApplicationContext appContext) {
        super(appContext);
    }

    @Override
    public RaidController parse(List<String> lines, RaidController newRaidController) {
        List<String> controllerInfo = new ArrayList<>();
        List<String> logicalDeviceInfo = new ArrayList<>();
        List<String> physicalDeviceInfo = new ArrayList<>();
        // Section counter: 0 is controller, 1 is logical devices, 2 is physical devices. It always
        // holds the value set by the most recent heading seen.
        int flag = 0;
        for (String line : lines) {
            line = line.trim();
            if (line.contains("Logical device information"))
                flag = 1;
            if (line.contains("Physical Device information"))
                flag = 2;
            // Keeps only key-value lines and device headers such as "Device #0", so blank lines
            // and separators are dropped. The counter is updated before this check, so a heading
            // line is filed under its new section only if it passes the check.
            if (!(line.contains(":") || line.contains("Device #")))
                continue;
            if (flag == 0)
                controllerInfo.add(line);
            if (flag == 1)
                logicalDeviceInfo.add(line);
            if (flag == 2)
                physicalDeviceInfo.add(line);
        }
        // The returned controller, not the argument, is the one that receives the device lists
        // below.
        newRaidController = controllerParser.parse(controllerInfo, newRaidController);
        // Each device section name is parsed as an int, so "0" gives identification number 0, and
        // a non-numeric name throws NumberFormatException.
        Set<LogicalDevice> logicalDevices = logicalDeviceParser.parse(logicalDeviceInfo, sectionName -> {
            LogicalDevice logicalDevice = new LogicalDevice();
            logicalDevice.setIdentificationNumber(Integer.parseInt(sectionName));
            return logicalDevice;
        });
        Set<PhysicalDevice> pysicalDevices = pysicalDeviceParser.parse(physicalDeviceInfo, sectionName -> {
            PhysicalDevice physicalDevice = new PhysicalDevice();
            physicalDevice.setIdentificationNumber(Integer.parseInt(sectionName));
            return physicalDevice;
        });
        // The sets carry no order, so devices are sorted ascending by identification number before
        // being stored.
        newRaidController.setDevices(Lists.from(pysicalDevices.stream().sorted((o1, o2) -> o1.getIdentificationNumber() <= o2.getIdentificationNumber() ? -1 : 1).iterator()));
        newRaidController.setLogicalDevices(Lists.from(logicalDevices.stream().sorted((o1, o2) -> o1.getIdentificationNumber() <= o2.getIdentificationNumber() ? -1 : 1).iterator()));
        return newRaidController;
    }
}
