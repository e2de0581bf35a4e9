package com.zalvilor.log.autoconfigure;

import com.zalvilor.log.client.LogClient;
import com.zalvilor.log.client.LogServiceDestConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;

@Configuration
@EnableAsync
public class LogAutoConfiguration {

    @Autowired
    private LogServiceDestConfig logServiceDestConfig;

    @Bean
    public LogClient logClient() {
        return new LogClient(logServiceDestConfig.getHost(), logServiceDestConfig.getPort() != null ? logServiceDestConfig.getPort() : 80, logServiceDestConfig.getCharset(), logServiceDestConfig.isDebug());
    }
}
