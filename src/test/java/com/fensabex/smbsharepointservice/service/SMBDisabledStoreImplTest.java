/*
 * Tests the JSON handling of SMBDisabledStoreImpl. The first test configures a plain ObjectMapper
 * through the store's customConfigureMapper and round-trips a share whose user and group maps
 * carry permissions, reading it back with the store's collection type. The second test points the
 * store at a truncated file and expects construction to fail.
 */
package com.fensabex.smbsharepointservice.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fensabex.juststoredomain.model.sharepoint.Permission;
import com.fensabex.juststoredomain.model.sharepoint.smb.SMBSharepoint;
import com.fensabex.juststoredomain.model.users.Group;
import com.fensabex.juststoredomain.model.users.GuestFactory;
import com.fensabex.juststoredomain.model.users.User;

import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class SMBDisabledStoreImplTest {

    @Test
    void userAndGroupPermissionsSurviveTheStoresMapper() throws Exception {
        SMBDisabledStoreImpl store = new SMBDisabledStoreImpl();
        ObjectMapper mapper = new ObjectMapper();
        // The round trip relies on the store's mapper settings, not the plain defaults, for the
        // users and groups used as map keys below.
        store.customConfigureMapper(mapper);

        SMBSharepoint share = new SMBSharepoint();
        share.setName("media");
        share.addUser(User.builder("alice").password("secret").build(), new Permission(true, true));
        share.addUser(GuestFactory.create(), new Permission(true, false));
        share.addGroup(Group.builder("staff").build(), new Permission(true, false));

        String json = mapper.writeValueAsString(List.of(share));
        List<SMBSharepoint> read = mapper.readValue(json, mapper.getTypeFactory().constructType(store.getCollectionType()));

        SMBSharepoint back = read.get(0);
        // Read-back users match ones built from the name alone, and the guest matches a freshly
        // created GuestFactory guest.
        assertThat(back.getUsers()).containsEntry(User.builder("alice").build(), new Permission(true, true))
                .containsEntry(GuestFactory.create(), new Permission(true, false));
        assertThat(back.getGroups()).containsEntry(Group.builder("staff").build(), new Permission(true, false));
        // The user name is written but the password is left out of the JSON.
        assertThat(json).contains("\"alice\"").doesNotContain("secret");
    }

    @Test
    void anUnreadableStorageFileFailsTheStoreInsteadOfBeingOverwrittenLater() throws Exception {
        Path file = Files.createTempDirectory("juststore-smb").resolve("smb-disabled.conf");
        // The content is cut off in the middle of a string, so it cannot parse.
        Files.writeString(file, "[ {\"name\" : \"med");
        // The file is read during construction, so the failed read surfaces as an
        // UncheckedIOException from the constructor instead of leaving an empty store that could
        // later overwrite the file.
        assertThatThrownBy(() -> new SMBDisabledStoreImpl() {
            @Override
            public Path getFileLocation() {
                return file;
            }
        }).isInstanceOf(UncheckedIOException.class);
    }
}
