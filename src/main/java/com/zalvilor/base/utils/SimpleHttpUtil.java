/*
 * Sends a URL-encoded form POST with HttpURLConnection and returns the response body, decoded in
 * the same charset that was used to encode the form.
 */
package com.zalvilor.base.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

import org.springframework.util.StreamUtils;

/**
 * 简单HTTP工具
 */
public class SimpleHttpUtil {

    /**
     * 以表单方式POST参数，返回响应内容；连接失败或响应状态码不小于400时抛出异常
     */
    public static String post(String url, Map<String, String> params, String charset) throws IOException {
        // Builds key=value pairs joined by '&', each part URL-encoded in the given charset; e.g.
        // {item: "a b"} gives item=a+b, and an empty map sends an empty body.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), charset)).append('=').append(URLEncoder.encode(param.getValue(), charset));
        }

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // The charset in the header matches the bytes written below, so the receiver can
            // decode non-ASCII values.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(charset));
            }
            // 状态码不小于400时getInputStream抛出IOException
            try (InputStream in = conn.getInputStream()) {
                // An unknown charset name fails before this, in URLEncoder.encode or getBytes,
                // with UnsupportedEncodingException, which is an IOException.
                return StreamUtils.copyToString(in, Charset.forName(charset));
            }
        } finally {
            // Runs whether writing or reading succeeded or threw.
            conn.disconnect();
        }
    }
}
