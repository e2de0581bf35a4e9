/*
 * Starts a Spring Boot context with auto-configuration and one Orders bean, points zalvilor.log at
 * a LogReceiver, then calls annotated Orders methods and parses the JSON logMsg the receiver got.
 * The tests check the logged module, eventType, params, results and dt, how the token argument
 * shows up in params, and that hasParams and hasResults set to false send null for those fields.
 * One receiver is shared by all tests, which take its queued logs one at a time.
 */
package com.zalvilor.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalvilor.log.annotation.MethodLogAnnotation;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

@SpringBootTest(classes = MethodLogTest.App.class)
class MethodLogTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static LogReceiver receiver;

    @Autowired
    private Orders orders;

    /**
     * Runs before the context starts, so the receiver is listening when zalvilor.log.port is
     * resolved; the registered values are suppliers read on demand.
     */
    @DynamicPropertySource
    static void logService(DynamicPropertyRegistry registry) throws Exception {
        receiver = new LogReceiver(200);
        registry.add("zalvilor.log.host", () -> "127.0.0.1");
        registry.add("zalvilor.log.port", receiver::port);
    }

    @AfterAll
    static void stop() {
        receiver.close();
    }

    private JsonNode order(String item, String token) throws Exception {
        // The call must return normally, and the next queued log is taken as this call's log, so
        // each test relies on earlier logs having been consumed.
        assertEquals("ordered " + item, orders.order(item, token, new MockHttpServletRequest()));
        return MAPPER.readTree(receiver.nextLogMsg("UTF-8"));
    }

    @Test
    void annotatedCallIsLoggedAndSent() throws Exception {
        for (String item : new String[] {"apple", "pear"}) {
            JsonNode log = order(item, "abc_42_xyz");
            assertEquals("order", log.get("module").asText());
            assertEquals(1, log.get("eventType").asInt());
            // Per the expected JSON, token abc_42_xyz appears only as userId 42 while token and
            // request are absent; JsonNode equality ignores field order.
            assertEquals(MAPPER.readTree("{\"item\":\"" + item + "\",\"userId\":\"42\"}"), log.get("params"));
            assertEquals("ordered " + item, log.get("results").asText());
            assertTrue(log.get("dt").asLong() > 0);
        }
    }

    @Test
    void tokenWithoutUserIdIsMasked() throws Exception {
        // A token such as "secret" appears as "***" and no userId is added.
        assertEquals(MAPPER.readTree("{\"item\":\"apple\",\"token\":\"***\"}"), order("apple", "secret").get("params"));
    }

    @Test
    void flagsLeaveOutParamsAndResults() throws Exception {
        assertEquals("quiet apple", orders.quiet("apple"));
        JsonNode log = MAPPER.readTree(receiver.nextLogMsg("UTF-8"));
        // get would return Java null for a missing field and fail with an exception, so both
        // fields must be present and hold JSON null.
        assertTrue(log.get("params").isNull());
        assertTrue(log.get("results").isNull());
    }

    @SpringBootConfiguration
    @EnableAutoConfiguration
    static class App {

        @Bean
        Orders orders() {
            return new Orders();
        }
    }

    /**
     * Registered as a bean and called through the injected reference, not through a new instance.
     */
    static class Orders {

        @MethodLogAnnotation(module = "order", eventType = 1)
        public String order(String item, String token, HttpServletRequest request) {
            return "ordered " + item;
        }

        @MethodLogAnnotation(module = "order", hasParams = false, hasResults = false)
        public String quiet(String item) {
            return "quiet " + item;
        }
    }
}
