/*
 * Exercises SMB and AFP shares under /srv/juststore through one shared helper, then checks the
 * config files the share services read. Each test gets a fresh user jscarol and group jseditors
 * from the setup method and loses them in teardown. Every read of a config file first waits four
 * seconds through written.
 */
package com.fensabex.juststore.rest.endpoints;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SharepointJobsTest extends JobTestSupport {

    /**
     * Full read and write permission, given to the user.
     */
    private static final String RW = "{\"read\":true,\"write\":true}";

    @BeforeEach
    void userAndGroup() throws Exception {
        // The user and the group must exist before a share can grant them access. Teardown deletes
        // them again, group first.
        ok(POST, "/users", "{\"name\":\"jscarol\",\"password\":\"Secret1\"}");
        ok(POST, "/groups", "{\"name\":\"jseditors\"}");
    }

    @AfterEach
    void removeUserAndGroup() throws Exception {
        ok(DELETE, "/groups/jseditors", null);
        ok(DELETE, "/users/jscarol", null);
    }

    /** The config handlers write the file a few seconds after a change. */
    private static String written(String path) throws Exception {
        // The wait is fixed, so each call adds four seconds to the test. If the write takes
        // longer, the assertions see the old content.
        Thread.sleep(4000);
        return file(path);
    }

    /**
     * Both share kinds take the same create body and permission calls. A second create with the
     * same name must get 400. The user gets read and write, the group read only.
     */
    private void shareWithPermissions(String kind, String name) throws Exception {
        String create = "{\"name\":\"" + name + "\",\"location\":\"/srv/juststore\"}";
        assertThat(ok(POST, "/sharepoints/" + kind, create)).contains(name);
        assertThat(Files.isDirectory(Paths.get("/srv/juststore/" + name))).isTrue();
        call(POST, "/sharepoints/" + kind, create).andExpect(status().isBadRequest());
        ok(PUT, "/sharepoints/" + kind + "/" + name + "/addUser", "{\"userName\":\"jscarol\",\"permission\":" + RW + "}");
        ok(PUT, "/sharepoints/" + kind + "/" + name + "/addGroup", "{\"groupName\":\"jseditors\",\"permission\":{\"read\":true,\"write\":false}}");
        // The share holds its volume icon and 64 KiB of data.
        Files.write(Paths.get("/srv/juststore/" + name + "/clip.mov"), new byte[64 * 1024]);
        // "\"files\":2" counts the volume icon plus clip.mov. 65536 is 64 × 1024, the size of the
        // written file.
        assertThat(ok(GET, "/sharepoints/" + kind, null)).contains(name, "jscarol", "jseditors",
                "\"files\":2", "\"diskUsage\":65536");
    }

    @Test
    void anSmbShareWithPermissionsGuestAndItsEnableSwitch() throws Exception {
        shareWithPermissions("smb", "jsmedia");
        // The guest switch replies with the share's new guest state.
        assertThat(ok(PUT, "/sharepoints/smb/jsmedia/setGuestOK", "{\"guestOK\":true}")).contains("\"guestAccessAvailable\":true");
        String conf = written("/etc/samba/smb.conf");
        // In smb.conf a leading "+" in valid users names a group, hence "+jseditors".
        assertThat(conf).contains("[jsmedia]", "path = /srv/juststore/jsmedia", "valid users = ", "jscarol", "+jseditors", "guest");
        assertThat(ok(PUT, "/sharepoints/smb/jsmedia/setGuestOK", "{\"guestOK\":false}")).contains("\"guestAccessAvailable\":false");

        ok(PUT, "/sharepoints/smb/jsmedia/setEnabled", "{\"enabled\":false}");
        assertThat(written("/etc/samba/smb.conf")).doesNotContain("[jsmedia]");
        // Disabling removes the section from smb.conf, but the share stays in the endpoint's
        // listing.
        assertThat(ok(GET, "/sharepoints/smb", null)).contains("jsmedia");
        ok(PUT, "/sharepoints/smb/jsmedia/setEnabled", "{\"enabled\":true}");
        assertThat(written("/etc/samba/smb.conf")).contains("[jsmedia]", "jscarol");

        ok(DELETE, "/sharepoints/smb/jsmedia", null);
        assertThat(written("/etc/samba/smb.conf")).doesNotContain("[jsmedia]");
    }

    @Test
    void anAfpShareWithPermissionsAndItsEnableSwitch() throws Exception {
        shareWithPermissions("afp", "jsmovies");
        String conf = written("/etc/afp.conf");
        // The AFP config writes the group as "@jseditors" rather than with the SMB "+" form.
        assertThat(conf).contains("[jsmovies]", "/srv/juststore/jsmovies", "jscarol", "@jseditors");

        ok(PUT, "/sharepoints/afp/jsmovies/setEnabled", "{\"enabled\":false}");
        assertThat(written("/etc/afp.conf")).doesNotContain("[jsmovies]");
        ok(PUT, "/sharepoints/afp/jsmovies/setEnabled", "{\"enabled\":true}");
        assertThat(written("/etc/afp.conf")).contains("[jsmovies]", "@jseditors");

        ok(DELETE, "/sharepoints/afp/jsmovies", null);
        assertThat(written("/etc/afp.conf")).doesNotContain("[jsmovies]");
    }
}
