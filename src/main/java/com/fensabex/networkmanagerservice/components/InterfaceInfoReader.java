/*
 * Reads a network interface's link speed, duplex mode and carrier state from the Linux sysfs files
 * under /sys/class/net/<name>/, removing newlines from the file text. Each method catches any
 * exception and returns a fallback value instead, so callers always get a result.
 */
package com.fensabex.networkmanagerservice.components;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.stereotype.Component;

@Component
public class InterfaceInfoReader {
    private static String NET_PATH = "/sys/class/net/";
    private static String SPEED_PATH = "/speed";
    private static String DUPLEX_PATH = "/duplex";
    private static String CARRIER_PATH = "/carrier";

    /**
     * Parses the speed file as a double; a missing file or non-numeric text yields -1.0.
     */
    double getInterfaceSpeed(String interfaceName) {
        try {
            Path p = Paths.get(NET_PATH + interfaceName + SPEED_PATH);
            String content = new String(Files.readAllBytes(p)).replace("\n", "");
            return Double.parseDouble(content);
        } catch (Exception e) {
            return -1.0;
        }
    }

    public String getDuplexType(String interfaceName) {
        try {
            Path p = Paths.get(NET_PATH + interfaceName + DUPLEX_PATH);
            return new String(Files.readAllBytes(p)).replace("\n", "");
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }

    /**
     * True only when the file reads exactly "1" after newline removal, e.g. "1\n"; anything else
     * or a read failure gives false.
     */
    public boolean getCarrier(String interfaceName) {
        try {
            Path p = Paths.get(NET_PATH + interfaceName + CARRIER_PATH);
            String content = new String(Files.readAllBytes(p)).replace("\n", "");
            if (!content.equals("1")) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
