/*
 * Holds the log service destination bound from the zalvilor.log.* properties: host, port, the
 * charset for sent logs (UTF-8 unless set) and a debug flag for printing sent logs, all read and
 * written through plain getters and setters.
 */
package com.zalvilor.log.client;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 日志服务地址配置
 */
@ConfigurationProperties(prefix = "zalvilor.log")
public class LogServiceDestConfig {

    /**
     * 日志服务主机
     */
    private String host;

    /**
     * 日志服务端口
     */
    private Integer port;

    /**
     * 发送日志的字符集
     */
    private String charset = "UTF-8";

    /**
     * 是否打印发送的日志
     */
    private boolean debug = false;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * port is an Integer, so it stays null when zalvilor.log.port is not set.
     */
    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
