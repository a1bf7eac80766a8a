/*
 * Checks that a user with an encoded password and a role survives a Jackson round trip inside a
 * list, and that derived account getters stay out of the JSON.
 */
package com.fensabex.juststore.security.model;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.junit.jupiter.api.Test;

class SecurityUserTest {

    @Test
    void writtenToAndReadBackFromTheUsersFile() throws Exception {
        SecurityUser user = new SecurityUser();
        user.setUsername("operator");
        user.setPassword("$2a$10$encoded");
        user.setRole(Role.CUSTOMER);
        ObjectMapper mapper = new ObjectMapper();

        String json = mapper.writeValueAsString(List.of(user));
        // Only stored fields belong in the JSON, so the derived authorities and account flags must
        // not be serialized.
        assertThat(json).doesNotContain("authorities", "enabled", "accountNonLocked");

        SecurityUser back = mapper.readValue(json, new TypeReference<List<SecurityUser>>() {}).get(0);
        assertThat(back).isEqualTo(user);
        assertThat(back.getPassword()).isEqualTo("$2a$10$encoded");
        // Authorities are derived from the role after reading, as the role name prefixed with
        // ROLE_, so CUSTOMER becomes ROLE_CUSTOMER.
        assertThat(back.getAuthorities()).extracting(Object::toString).containsExactly("ROLE_CUSTOMER");
    }
}
