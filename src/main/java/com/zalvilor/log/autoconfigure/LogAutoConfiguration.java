/*
 * Registers the log client and the method-logging aspect as Spring beans, building the client from
 * the bound LogServiceDestConfig properties; EnableAsync turns on Spring's handling of the
 * client's @Async send method.
 */
package com.zalvilor.log.autoconfigure;

import com.zalvilor.log.client.LogClient;
import com.zalvilor.log.client.LogServiceDestConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;

@Configuration
@EnableAsync
@EnableConfigurationProperties(LogServiceDestConfig.class)
public class LogAutoConfiguration {

    @Autowired
    private LogServiceDestConfig logServiceDestConfig;

    @Bean
    public LogClient logClient() {
        // A null port falls back to 80, while host, charset and the debug flag are passed through
        // as they are.
        return new LogClient(logServiceDestConfig.getHost(), logServiceDestConfig.getPort() != null ? logServiceDestConfig.getPort() : 80, logServiceDestConfig.getCharset(), logServiceDestConfig.isDebug());
    }

    @Bean
    public MethodLogAopExecutor methodLogAopExecutor() {
        return new MethodLogAopExecutor();
    }
}
