/*
 * Drives the network endpoints end to end against this machine's real network stack. Each test
 * creates connections, bonds, teams or shaping rules under names starting with "js", checks them
 * through the list endpoints, then deletes them, so a test that stops midway can leave them
 * behind. All tests share one physical device and one static IP payload. Replies whose text is
 * checked come from ok, and replies whose HTTP status is checked come from call.
 */
package com.fensabex.juststore.rest.endpoints;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class NetworkJobsTest extends JobTestSupport {

    /** A real ethernet device of this machine. */
    private static final String DEVICE = Arrays.stream(new File("/sys/class/net").listFiles())
            .filter(f -> new File(f, "device").exists()).map(File::getName).sorted().findFirst().orElseThrow();

    private static final String MANUAL_IP = "{\"method\":\"MANUAL\",\"addresses\":[{\"ip\":\"192.0.2.10\",\"prefix\":24}],"
            + "\"gateway\":\"192.0.2.1\",\"dns\":[\"192.0.2.53\"],\"ipv6method\":\"MANUAL\",\"ipv6addresses\":[\"2001:db8::10/64\"]}";

    @Test
    void anEthernetConnectionIsCreatedRenamedChangedSwitchedAndDeleted() throws Exception {
        // The creation reply must already echo the connection name and its IPv4 address before the
        // three list endpoints are checked.
        assertThat(ok(POST, "/network", "{\"connectionName\":\"jsoffice\",\"interfaceName\":\"" + DEVICE + "\",\"ipSettings\":" + MANUAL_IP + "}"))
                .contains("jsoffice", "192.0.2.10");
        assertThat(ok(GET, "/network/connections", null)).contains("\"name\":\"jsoffice\"");
        assertThat(ok(GET, "/network/ip-connections", null)).contains("jsoffice", "192.0.2.1");
        assertThat(ok(GET, "/network/ethernet-connections", null)).contains("jsoffice");

        // Autoconnect is set before the rename, and the later listing must show the new name with
        // those values and no trace of the old name.
        ok(PUT, "/network/jsoffice/autoconnect", "{\"autoconnect\":true,\"autoConnectPriority\":5}");
        ok(PUT, "/network/jsoffice/name", "{\"newConnectionName\":\"jsdesk\"}");
        assertThat(ok(GET, "/network/connections", null)).contains("\"name\":\"jsdesk\"", "\"autoconnect\":true", "\"autoConnectPriority\":5")
                .doesNotContain("jsoffice");

        // The changed address must show up as a whole address object in the IP listing, so the
        // prefix has to be kept alongside it.
        ok(PUT, "/network/jsdesk/ipsettings", MANUAL_IP.replace("192.0.2.10", "192.0.2.20"));
        assertThat(ok(GET, "/network/ip-connections", null)).contains("{\"ip\":\"192.0.2.20\",\"prefix\":24}");
        call(PUT, "/network/jsdesk/ipsettings", MANUAL_IP.replace("192.0.2.10", "192.0.2.300")).andExpect(status().isBadRequest());
        call(PUT, "/network/jsdesk/ipsettings", MANUAL_IP.replace("\"prefix\":24", "\"prefix\":33")).andExpect(status().isBadRequest());
        ok(PUT, "/network/jsdesk/ethernetsettings", "{\"mtu\":9000}");
        assertThat(ok(GET, "/network/ethernet-connections", null)).contains("\"mtu\":9000");
        ok(PUT, "/network/jsdesk/interface", "{\"newInterfaceName\":\"" + DEVICE + "\"}");

        // Turning the connection on and then off is checked in the listing each time. A second
        // "false" in a row gets 400, so deactivating an already inactive connection is an error,
        // not a no-op.
        ok(PUT, "/network/jsdesk/active", "{\"active\":true}");
        assertThat(ok(GET, "/network/connections", null)).contains("\"active\":true");
        ok(PUT, "/network/jsdesk/active", "{\"active\":false}");
        assertThat(ok(GET, "/network/connections", null)).contains("\"active\":false");
        call(PUT, "/network/jsdesk/active", "{\"active\":false}").andExpect(status().isBadRequest());

        ok(DELETE, "/network/jsdesk", null);
        assertThat(ok(GET, "/network/connections", null)).doesNotContain("jsdesk");
    }

    @Test
    void bondsAndTeamsWithSlaves() throws Exception {
        assertThat(ok(POST, "/network/bond", "{\"bondName\":\"jsbond\",\"mode\":\"ACTIVEBACKUP\",\"ipSettings\":" + MANUAL_IP + "}"))
                .contains("jsbond", "ACTIVEBACKUP");
        // This is the start of the JSON object for the slave's device, matched as a substring with
        // no closing brace so that other device fields may follow it.
        String slaveDevice = "\"device\":{\"name\":\"" + DEVICE + "\"";
        assertThat(ok(POST, "/network/jsbond/slave", "{\"slaveName\":\"jsbondslave\",\"interfaceName\":\"" + DEVICE + "\"}"))
                .contains(slaveDevice);
        ok(PUT, "/network/bond/jsbond/settings", "{\"bondType\":\"BALANCEXOR\"}");
        assertThat(ok(GET, "/network/bonds", null)).contains("jsbond", "BALANCEXOR", "jsbondslave", slaveDevice, "192.0.2.10", "2001:db8::10/64");
        // The active bond is a device that can be shaped.
        assertThat(ok(GET, "/network/shaping", null)).contains("jsbond");
        // Deleting a bond that still has a slave is refused, which is why the slave goes first and
        // the bond second.
        call(DELETE, "/network/jsbond", null).andExpect(status().isBadRequest());
        ok(DELETE, "/network/jsbondslave", null);
        ok(DELETE, "/network/jsbond", null);

        assertThat(ok(POST, "/network/team", "{\"teamName\":\"jsteam\",\"mode\":\"LOADBALANCE\",\"ipSettings\":" + MANUAL_IP + "}"))
                .contains("jsteam");
        ok(POST, "/network/jsteam/slave", "{\"slaveName\":\"jsteamslave\",\"interfaceName\":\"" + DEVICE + "\"}");
        ok(PUT, "/network/team/jsteam/settings", "{\"runner\":\"ACTIVEBACKUP\"}");
        assertThat(ok(GET, "/network/teams", null)).contains("jsteam", "ACTIVEBACKUP", "jsteamslave", slaveDevice, "2001:db8::10/64");
        ok(DELETE, "/network/jsteamslave", null);
        ok(DELETE, "/network/jsteam", null);
    }

    @Test
    void interfacesAndHostname() throws Exception {
        // The chosen device must appear in both interface listings, and the ethernet listing must
        // also carry link mode support.
        assertThat(ok(GET, "/network/interfaces", null)).contains("\"name\":\"" + DEVICE + "\"");
        assertThat(ok(GET, "/network/ethernet-interfaces", null)).contains("\"name\":\"" + DEVICE + "\"", "linkModesSupport");

        // The hostname is not restored afterwards. "-bad_name" starts with a hyphen and contains
        // an underscore, and neither is allowed in a host name label.
        ok(PUT, "/network/hostname", "{\"newHostName\":\"jsnas-01\"}");
        assertThat(ok(GET, "/network/hostname", null)).isEqualTo("{\"hostname\":\"jsnas-01\"}");
        call(PUT, "/network/hostname", "{\"newHostName\":\"-bad_name\"}").andExpect(status().isBadRequest());
    }

    @Test
    void aShapingRuleIsAddedListedAndDeleted() throws Exception {
        String rule = "{\"ruleRequest\":{\"outgoing\":true,\"destinationNetwork\":\"192.0.2.0\",\"destinationNetworkSubnet\":24,"
                + "\"destinationPort\":445,\"rateBitsPerSecond\":250000}}";
        ok(POST, "/network/shaping/" + DEVICE, rule);
        String shaping = ok(GET, "/network/shaping", null);
        assertThat(shaping).contains(DEVICE, "192.0.2.0", "445");
        // Because of (?s), the dot also matches newlines, and the greedy leading .* means the last
        // "id" in the listing is captured. If the text holds no id at all, replaceAll returns the
        // whole listing unchanged.
        String id = shaping.replaceAll("(?s).*\"id\":\"([^\"]+)\".*", "$1");
        call(DELETE, "/network/shaping/" + DEVICE + "/" + id, null).andExpect(status().is2xxSuccessful());
        assertThat(ok(GET, "/network/shaping", null)).doesNotContain("192.0.2.0");
        // 70000 is above 65535, the highest port number, so the same rule with only the port
        // changed must be refused.
        call(POST, "/network/shaping/" + DEVICE, rule.replace("445", "70000")).andExpect(status().isBadRequest());
    }
}
