/*
 * Checks LogClient against a local LogReceiver: that the message arrives encoded in the configured
 * charset, and that failed sends stop further posting after five.
 */
package com.zalvilor.log;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalvilor.log.client.LogClient;

import org.junit.jupiter.api.Test;

class LogClientTest {

    @Test
    void sendsLogMsgInConfiguredCharset() throws Exception {
        try (LogReceiver receiver = new LogReceiver(200)) {
            // GBK makes the Chinese text decode correctly only if the client encodes with the
            // configured charset rather than UTF-8.
            new LogClient("127.0.0.1", receiver.port(), "GBK", false).send("订单日志");
            assertEquals("订单日志", receiver.nextLogMsg("GBK"));
        }
    }

    @Test
    void pausesAfterFiveFailuresWithinTenSeconds() throws Exception {
        try (LogReceiver receiver = new LogReceiver(500)) {
            LogClient client = new LogClient("127.0.0.1", receiver.port(), "UTF-8", false);
            // Every send gets status 500 and the receiver records each request, so seven sends
            // with five bodies means the last two were never posted.
            for (int i = 0; i < 7; i++) {
                client.send("log " + i);
            }
            assertEquals(5, receiver.bodies.size());
        }
    }
}
