package com.fensabex.juststore.rest.endpoints;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;

class TimeAndNotificationJobsTest extends JobTestSupport {

    /**
     * One mapper parses replies into trees and turns the edited trees back into request bodies.
     */
    private final ObjectMapper json = new ObjectMapper();

    @Test
    void theNtpConfigurationIsWrittenAndReadBackAndGivesTheState() throws Exception {
        // Starting from the server's own config means any field the test leaves alone is sent back
        // unchanged. withArray returns the named array, creating it if absent, then removeAll
        // empties it and addObject appends the single entry.
        ObjectNode config = (ObjectNode) json.readTree(ok(GET, "/timedate/ntpconfig", null));
        ((ArrayNode) config.withArray("servers")).removeAll().addObject().put("hostname", "ntp1.example.org").put("iburst", true);
        ((ArrayNode) config.withArray("pools")).removeAll().addObject().put("hostname", "pool.example.org").put("maxsources", 3);
        ((ArrayNode) config.withArray("peers")).removeAll().addObject().put("hostname", "peer.example.org");
        ((ArrayNode) config.withArray("refClocks")).removeAll().addObject().put("refClockType", "PPS").put("parameter", "/dev/pps0")
                .put("poll", 4);
        ((ArrayNode) config.withArray("allows")).removeAll().addObject().put("ip", "192.0.2.0").put("prefix", 24);
        ok(PUT, "/timedate/ntpconfig", config.toString());
        Thread.sleep(4000);
        String conf = file("/etc/chrony.conf");
        assertThat(conf).contains("server ntp1.example.org", "iburst", "pool pool.example.org", "maxsources 3", "peer peer.example.org",
                "refclock PPS /dev/pps0", "allow 192.0.2.0/24");
        String back = ok(GET, "/timedate/ntpconfig", null);
        assertThat(back).contains("ntp1.example.org", "pool.example.org", "\"maxsources\":3", "peer.example.org", "/dev/pps0", "192.0.2.0");
        // Sending the read-back text unchanged checks that the read format is accepted as write
        // input.
        ok(PUT, "/timedate/ntpconfig", back);

        // The state must list all three configured sources.
        assertThat(ok(GET, "/timedate/state", null)).contains("Not synchronised", "ntp1.example.org", "pool.example.org", "peer.example.org");
    }

    @Test
    void timeZonesAndTime() throws Exception {
        assertThat(ok(GET, "/timedate/available-timezone", null)).contains("Europe/Berlin", "America/New_York");
        ok(PUT, "/timedate/timezone", "{\"timezone\":\"Europe/Berlin\"}");
        assertThat(ok(GET, "/timedate/timezone", null)).contains("Europe/Berlin");
        // "Mars/Olympus" is not a zone name, so it gets 400.
        call(PUT, "/timedate/timezone", "{\"timezone\":\"Mars/Olympus\"}").andExpect(status().isBadRequest());
        // The accepted format is "yyyy-MM-dd HH:mm:ss". 2030-05-06 falls on a Monday, which
        // timedatectl prints as "Mon", while the day-first dotted format is refused.
        ok(PUT, "/timedate/time", "{\"time\":\"2030-05-06 07:08:09\"}");
        assertThat(sh("timedatectl status")).contains("Local time: Mon 2030-05-06 07:08");
        call(PUT, "/timedate/time", "{\"time\":\"06.05.2030 07:08\"}").andExpect(status().isBadRequest());
        // Leaves the machine on UTC.
        ok(PUT, "/timedate/timezone", "{\"timezone\":\"UTC\"}");
    }

    @Test
    void mailSettingsTestMailAlertsAndTheForcedReport() throws Exception {
        GreenMail smtp = new GreenMail(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        // These are the sender address, login and password that the notification settings below
        // must match.
        smtp.setUser("nas@example.org", "nas", "mail-secret");
        smtp.start();
        try {
            ok(PUT, "/notification/email/config", "{\"enabled\":true,\"addressesToNotify\":[\"admin@example.org\"],\"emailHost\":\"127.0.0.1\","
                    + "\"emailPort\":3025,\"emailUser\":\"nas\",\"sendFrom\":\"nas@example.org\",\"auth\":false,\"useTLS\":false,\"trustSSL\":false}");
            // The password is set through its own endpoint and must never appear in the config the
            // server returns.
            ok(PUT, "/notification/email/password", "{\"password\":\"mail-secret\"}");
            assertThat(ok(GET, "/notification/email/config", null)).contains("\"emailPort\":3025").doesNotContain("mail-secret");
            ok(POST, "/notification/email/test", null);
            // Waits up to 10 seconds until the total count of received messages reaches one.
            assertThat(smtp.waitForIncomingEmail(10000, 1)).isTrue();
            MimeMessage test = smtp.getReceivedMessages()[0];
            assertThat(test.getSubject()).isEqualTo("JustStore test mail");
            assertThat(test.getAllRecipients()[0].toString()).isEqualTo("admin@example.org");

            ObjectNode alerts = (ObjectNode) json.readTree(ok(GET, "/notification/alert/config", null));
            assertThat(alerts.toString()).contains("Partition Usage");
            // ObjectNode.put returns the same node, so both fields are changed in one chain.
            alerts.put("timeoutMS", 60000).put("enable", true);
            ok(PUT, "/notification/alert/config", alerts.toString());
            assertThat(ok(GET, "/notification/alert/config", null)).contains("\"timeoutMS\":60000");
            ((ArrayNode) alerts.withArray("alertNodeConfigs")).remove(0);
            call(PUT, "/notification/alert/config", alerts.toString()).andExpect(status().isBadRequest());

            ok(POST, "/notification/alert/force-alerts", null);
            // A total of three means the test mail plus at least two forced alert mails. Index 1
            // is the first message after the test mail.
            assertThat(smtp.waitForIncomingEmail(20000, 3)).isTrue();
            assertThat(smtp.getReceivedMessages()[1].getSubject()).startsWith("JustStore ");
        } finally {
            smtp.stop();
        }
    }
}
