/*
 * Runs against the full application context through MockMvc, so authentication, role checks and
 * the licence filter all apply. Every request passes through perform. login gets a token and a
 * refresh token from /auth/login, and as sends a request with a token as its bearer header. Each
 * test logs in as toaadmin and creates its own API users. DirtiesContext discards the context
 * after the class, so those users and tokens do not reach other test classes.
 */
package com.fensabex.juststore.security;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fensabex.juststore.security.model.RefreshToken;
import com.fensabex.juststore.security.repository.RefreshTokenRepository;
import com.fensabex.juststoreapplication.JuststoreApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Logging in, API users and the licence check, through the program's context and its whole filter chain.
 */
@SpringBootTest(classes = JuststoreApplication.class)
@AutoConfigureMockMvc
@DirtiesContext
class SecurityJobsTest {

    @Autowired
    private MockMvc mvc;

    /**
     * The repository is read directly to check what is stored for refresh tokens.
     */
    @Autowired
    private RefreshTokenRepository refreshTokens;

    private final ObjectMapper json = new ObjectMapper();

    /**
     * As the servlet container sets it for the dispatcher at "/"; the licence filter matches on it.
     */
    private ResultActions perform(MockHttpServletRequestBuilder request) throws Exception {
        // with applies this post-processor to the built request before it is dispatched, and it
        // returns the same request.
        return mvc.perform(request.with(r -> {
            r.setServletPath(r.getRequestURI());
            return r;
        }));
    }

    private JsonNode login(String username, String password) throws Exception {
        // Any status other than 200 fails the test here. Callers use the token, refreshToken and
        // role fields of the parsed reply.
        String body = perform(post("/auth/login").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return json.readTree(body);
    }

    private ResultActions as(String token, MockHttpServletRequestBuilder request) throws Exception {
        // The JSON content type is also set on GET and DELETE requests that have no body.
        return perform(request.header("Authorization", "Bearer " + token).contentType(MediaType.APPLICATION_JSON));
    }

    @Test
    void logInUseTheTokenAndRefreshIt() throws Exception {
        JsonNode login = login("toaadmin", "admin.");
        assertThat(login.get("role").asText()).isEqualTo("ADMIN");
        // No stored refresh token record may hold the plain login password.
        assertThat(refreshTokens.list()).extracting(RefreshToken::getPassword).doesNotContain("admin.");
        as(login.get("token").asText(), get("/security/user")).andExpect(status().isOk());
        // The same request without the header gets 401.
        perform(get("/security/user")).andExpect(status().isUnauthorized());

        // The refresh token from the login is exchanged for a new access token, which must work as
        // well.
        String refreshed = perform(post("/auth/refresh").contentType(MediaType.APPLICATION_JSON)
                .content("{\"refreshToken\":\"" + login.get("refreshToken").asText() + "\"}"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        as(json.readTree(refreshed).get("token").asText(), get("/security/user")).andExpect(status().isOk());

        // A wrong password gets a 4xx status and a reply with no token field.
        perform(post("/auth/login").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"toaadmin\",\"password\":\"wrong\"}"))
                .andExpect(status().is4xxClientError()).andExpect(jsonPath("$.token").doesNotExist());
    }

    @Test
    void apiUsersAreCreatedListedChangedAndDeleted() throws Exception {
        String admin = login("toaadmin", "admin.").get("token").asText();
        as(admin, post("/security/user").content("{\"username\":\"viewer\",\"password\":\"first\",\"role\":\"CUSTOMER\"}"))
                .andExpect(status().isOk());
        // The listing shows the user, but the text "password" must appear nowhere in it.
        as(admin, get("/security/user")).andExpect(content().string(org.hamcrest.Matchers.containsString("\"username\":\"viewer\"")))
                .andExpect(content().string(org.hamcrest.Matchers.not(org.hamcrest.Matchers.containsString("password"))));
        // An existing username is refused even with a different password and role.
        as(admin, post("/security/user").content("{\"username\":\"viewer\",\"password\":\"other\",\"role\":\"ADMIN\"}"))
                .andExpect(status().is4xxClientError());

        JsonNode viewerLogin = login("viewer", "first");
        String viewer = viewerLogin.get("token").asText();
        as(viewer, post("/security/change-password").content("{\"username\":\"viewer\",\"newPassword\":\"second\"}"))
                .andExpect(status().isOk());
        // After the password change, the refresh token issued before it is refused, while the new
        // password still logs in.
        perform(post("/auth/refresh").contentType(MediaType.APPLICATION_JSON)
                .content("{\"refreshToken\":\"" + viewerLogin.get("refreshToken").asText() + "\"}"))
                .andExpect(status().is4xxClientError());
        login("viewer", "second");
        // A CUSTOMER token cannot create users.
        as(viewer, post("/security/user").content("{\"username\":\"x\",\"password\":\"x\",\"role\":\"ADMIN\"}"))
                .andExpect(status().is4xxClientError());

        // Deleting toaadmin is refused, while deleting viewer succeeds.
        as(admin, delete("/security/user/toaadmin")).andExpect(status().is4xxClientError());
        as(admin, delete("/security/user/viewer")).andExpect(status().isOk());

        as(admin, post("/security/user").content("{\"username\":\"leaver\",\"password\":\"pw\",\"role\":\"CUSTOMER\"}"))
                .andExpect(status().isOk());
        // A CUSTOMER may delete its own account with its own token.
        as(login("leaver", "pw").get("token").asText(), delete("/security/user/leaver")).andExpect(status().isOk());
        as(admin, get("/security/user")).andExpect(content().string(org.hamcrest.Matchers.not(org.hamcrest.Matchers.containsString("viewer"))));
    }

    @Test
    void theLicenceIsNotValidAndChangesAreRefused() throws Exception {
        String admin = login("toaadmin", "admin.").get("token").asText();
        // The licence is reported as not valid. In that state creating a system user gets 503,
        // while listing users still works.
        as(admin, get("/security/license")).andExpect(status().isOk()).andExpect(jsonPath("$.valid").value(false));
        as(admin, post("/users").content("{\"name\":\"bob\",\"password\":\"pw\"}"))
                .andExpect(status().isServiceUnavailable());
        as(admin, get("/users")).andExpect(status().isOk());
    }

    @Test
    void theApiDescriptionIsServed() throws Exception {
        // The API description is served without any token and must mention the login path.
        perform(get("/v3/api-docs")).andExpect(status().isOk())
                .andExpect(content().string(org.hamcrest.Matchers.containsString("/auth/login")));
    }
}
