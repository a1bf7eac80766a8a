/*
 * Creates and removes system users and groups through the REST endpoints and checks /etc/passwd,
 * /etc/group, the Samba password database via pdbedit, and smb.conf. The group test also ties a
 * group to an SMB share, to see a rename and a deletion carried into smb.conf.
 */
package com.fensabex.juststore.rest.endpoints;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

class UsersAndGroupsJobsTest extends JobTestSupport {

    @Test
    void aUserIsCreatedListedGivenANewPasswordAndDeleted() throws Exception {
        assertThat(ok(POST, "/users", "{\"name\":\"jsalice\",\"password\":\"Secret1\"}")).contains("\"name\":\"jsalice\"");
        assertThat(ok(GET, "/users", null)).contains("jsalice");
        assertThat(ok(GET, "/users/jsalice", null)).contains("jsalice");
        assertThat(file("/etc/passwd")).contains("jsalice:");
        // The pdbedit -w line starts with the user name and holds the password hashes. It is kept
        // so the line can be compared after the password change.
        String sambaHash = sh("pdbedit -w jsalice");
        assertThat(sambaHash).startsWith("jsalice:");

        ok(PUT, "/users/jsalice/modifyPassword", "{\"password\":\"Other2\"}");
        assertThat(sh("pdbedit -w jsalice")).startsWith("jsalice:").isNotEqualTo(sambaHash);

        ok(DELETE, "/users/jsalice", null);
        assertThat(file("/etc/passwd")).doesNotContain("jsalice:");
        assertThat(sh("pdbedit -L")).doesNotContain("jsalice");
    }

    @Test
    void aUserNeedsAPassword() throws Exception {
        // An empty password gets 400 and no account is created.
        call(POST, "/users", "{\"name\":\"jsnopass\",\"password\":\"\"}").andExpect(status().isBadRequest());
        assertThat(file("/etc/passwd")).doesNotContain("jsnopass:");
    }

    @Test
    void aGroupIsCreatedGetsAMemberIsRenamedAndDeleted() throws Exception {
        ok(POST, "/users", "{\"name\":\"jsbob\",\"password\":\"Secret1\"}");
        ok(POST, "/groups", "{\"name\":\"jsstaff\"}");
        ok(PUT, "/groups/jsstaff/addUser", "{\"userName\":\"jsbob\"}");
        // A line in /etc/group is name:x:gid:members. After the member is removed the list is
        // empty, so the line ends right after the gid's colon.
        assertThat(file("/etc/group")).containsPattern("jsstaff:x:\\d+:jsbob");
        assertThat(ok(GET, "/groups/jsstaff", null)).contains("jsbob");
        ok(PUT, "/groups/jsstaff/removeUser", "{\"userName\":\"jsbob\"}");
        assertThat(file("/etc/group")).containsPattern("jsstaff:x:\\d+:\n");

        ok(POST, "/sharepoints/smb", "{\"name\":\"jsteamshare\",\"location\":\"/srv/juststore\"}");
        ok(PUT, "/sharepoints/smb/jsteamshare/addGroup", "{\"groupName\":\"jsstaff\",\"permission\":{\"read\":true,\"write\":true}}");
        // "JS Team" comes back as "jsteam", lower-cased with the space removed, and every later
        // call uses that name.
        assertThat(ok(PUT, "/groups/jsstaff/modifyName", "{\"newName\":\"JS Team\"}")).contains("jsteam");
        assertThat(ok(GET, "/groups", null)).contains("jsteam").doesNotContain("jsstaff");
        // The wait lets smb.conf be rewritten. "+jsteam" is the Samba form of a group in valid
        // users.
        Thread.sleep(4000);
        assertThat(file("/etc/samba/smb.conf")).contains("+jsteam").doesNotContain("jsstaff");

        // The group is deleted while the share still grants it access, and the entry must also
        // vanish from smb.conf.
        ok(DELETE, "/groups/jsteam", null);
        Thread.sleep(4000);
        assertThat(file("/etc/group")).doesNotContain("jsteam:");
        assertThat(file("/etc/samba/smb.conf")).doesNotContain("+jsteam");
        ok(DELETE, "/sharepoints/smb/jsteamshare", null);
        ok(DELETE, "/users/jsbob", null);
    }
}
