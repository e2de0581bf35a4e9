/*
 * Loads only the web layer around ExampleApplication and checks through MockMvc that /order is
 * answered as text/plain even when the request also accepts HTML.
 */
package com.zalvilor.example;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.WebMvcTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

@WebMvcTest
class ExampleApplicationTest {

    @Autowired
    private MockMvc mockMvc;

    @Test
    void orderIsNotServedAsHtmlToABrowser() throws Exception {
        // The item holds markup and Accept lists text/html first, so an HTML response would show
        // here; contentTypeCompatibleWith also accepts text/plain with a charset parameter.
        mockMvc.perform(get("/order").param("item", "<b>apple</b>").accept(MediaType.TEXT_HTML, MediaType.ALL))
                .andExpect(content().contentTypeCompatibleWith(MediaType.TEXT_PLAIN));
    }
}
