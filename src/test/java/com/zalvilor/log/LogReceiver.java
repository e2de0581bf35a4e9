/*
 * Runs a JDK HttpServer on a free loopback port that queues each /log/receive request body and
 * answers with a fixed status, so tests can read back what a client sent. Being AutoCloseable, it
 * is stopped by try-with-resources.
 */
package com.zalvilor.log;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.springframework.util.StreamUtils;

/**
 * 测试用日志服务：记录收到的请求体，按给定状态码应答
 */
class LogReceiver implements AutoCloseable {

    final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();

    private final HttpServer server;

    LogReceiver(int status) throws IOException {
        // Port 0 lets the system pick a free port, which port() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log/receive", exchange -> {
            // ISO-8859-1 maps each byte to one char, so the ASCII URL-encoded body is kept
            // unchanged until it is decoded later in the right charset.
            bodies.add(StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.ISO_8859_1));
            // A length of -1 sends no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    int port() {
        return server.getAddress().getPort();
    }

    /**
     * 等待下一条日志，按字符集解码其logMsg字段
     */
    String nextLogMsg(String charset) throws Exception {
        // Waits up to five seconds; the assertion then fails the test instead of passing null on.
        String body = bodies.poll(5, TimeUnit.SECONDS);
        assertNotNull(body, "no log received");
        // Takes everything after the first "logMsg=", so any field following it would stay in the
        // result; e.g. a=1&logMsg=%7B%7D gives {}.
        return URLDecoder.decode(body.substring(body.indexOf("logMsg=") + "logMsg=".length()), charset);
    }

    @Override
    public void close() {
        // Stops at once, without waiting for exchanges in progress.
        server.stop(0);
    }
}
