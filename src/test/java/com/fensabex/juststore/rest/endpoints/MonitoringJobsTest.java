/*
 * Calls the monitoring endpoints on the live host: CPU, memory, file system and network
 * statistics, power supplies, RAID status and drive blinking, and IPMI info and configuration.
 * Each write is followed by a rejected variant or a read-back, and the expected values tie the
 * tests to a host with that hardware.
 */
package com.fensabex.juststore.rest.endpoints;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.PUT;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

class MonitoringJobsTest extends JobTestSupport {

    @Test
    void cpuMemoryFileSystemAndNetworkStatistics() throws Exception {
        assertThat(ok(GET, "/monitoring/cpu-stats", null)).contains("\"combined\"", "\"temp\":");
        // The pattern asks for a total whose first digit is 1 to 9, so a total of 0 fails.
        assertThat(ok(GET, "/monitoring/memory-stats", null)).containsPattern("\"total\":[1-9]");
        assertThat(ok(GET, "/monitoring/filesystem-usage-stats", null)).contains("\"path\":\"/\"");
        // The loopback interface is expected on every host, so it serves as the fixed entry to
        // look for.
        assertThat(ok(GET, "/monitoring/network-interface-stats", null)).contains("\"networkInterface\":\"lo\"", "\"rxBytes\"");
    }

    @Test
    void powerSuppliesRaidAndDriveIdentification() throws Exception {
        // Expects a supply labelled PS1 that reports it is present.
        assertThat(ok(GET, "/monitoring/power-supply-stats", null)).contains("PS1", "Presence detected");
        assertThat(ok(GET, "/monitoring/raid-stats", null)).contains("Optimal", "WD40EFRX");
        // A one-second blink is accepted, and the same request with 1801 seconds must be refused
        // with 400.
        ok(PUT, "/monitoring/raid-device-identify", "{\"controllerIdentification\":1,\"channel\":{\"channel\":0,\"device\":1},\"blinkTimeInSeconds\":1}");
        call(PUT, "/monitoring/raid-device-identify", "{\"controllerIdentification\":1,\"channel\":{\"channel\":0,\"device\":1},\"blinkTimeInSeconds\":1801}")
                .andExpect(status().isBadRequest());
    }

    @Test
    void ipmiInformationAndConfiguration() throws Exception {
        String info = ok(GET, "/monitoring/ipmi-info", null);
        // The firmware version and the static address mode are the values the test host starts
        // with.
        assertThat(info).contains("\"firmwareVersion\":\"1.23.4\"", "\"dhcp\":false");
        // Sets a static address, MAC, gateway and mask, which the next read must return unchanged.
        ok(PUT, "/monitoring/ipmi-config", "{\"ipAddress\":\"192.0.2.110\",\"mac\":\"0c:c4:7a:00:00:02\",\"gateway\":\"192.0.2.254\","
                + "\"subnetMask\":\"255.255.0.0\",\"dhcp\":false}");
        assertThat(ok(GET, "/monitoring/ipmi-info", null)).contains("192.0.2.110", "0c:c4:7a:00:00:02", "192.0.2.254", "255.255.0.0");
        // A malformed MAC is refused with 400.
        call(PUT, "/monitoring/ipmi-config", "{\"ipAddress\":\"192.0.2.110\",\"mac\":\"zz:zz\",\"gateway\":\"192.0.2.254\","
                + "\"subnetMask\":\"255.255.0.0\",\"dhcp\":false}").andExpect(status().isBadRequest());
    }
}
