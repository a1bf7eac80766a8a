/*
 * The base of the endpoint tests. It starts the whole application through MockMvc without the
 * security filters, acting as a mocked admin, and gives subclasses helpers. Those helpers send
 * JSON requests, assert a 200 and return the body, read a file as UTF-8 and run a shell line,
 * whose merged output comes back as text.
 */
package com.fensabex.juststore.rest.endpoints;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fensabex.juststoreapplication.JuststoreApplication;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.security.test.context.support.WithMockUser;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The jobs behind the licence check: the program's own context, without the servlet filter chain,
 * as an admin.
 */
@SpringBootTest(classes = JuststoreApplication.class)
@AutoConfigureMockMvc(addFilters = false)
@WithMockUser(roles = "ADMIN")
abstract class JobTestSupport {

    @Autowired
    protected MockMvc mvc;

    protected ResultActions call(HttpMethod method, String path, String body) throws Exception {
        // A null body is sent as an empty string, still with the JSON content type, for GET and
        // DELETE calls.
        return mvc.perform(request(method, path).contentType(MediaType.APPLICATION_JSON).content(body == null ? "" : body));
    }

    protected String ok(HttpMethod method, String path, String body) throws Exception {
        // Fails the test on any status other than 200; otherwise it returns the response body as a
        // string.
        return call(method, path, body).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    }

    protected static String file(String path) throws Exception {
        return Files.readString(Paths.get(path), StandardCharsets.UTF_8);
    }

    /**
     * Stderr is merged into the returned text and the exit code is not checked, so callers assert
     * on the output only.
     */
    protected static String sh(String line) throws Exception {
        Process process = new ProcessBuilder("sh", "-c", line).redirectErrorStream(true).start();
        // Waits at most 30 s for the process; the output is read afterwards.
        process.waitFor(30, TimeUnit.SECONDS);
        return new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
