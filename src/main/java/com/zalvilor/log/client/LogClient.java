package com.zalvilor.log.client;

import com.zalvilor.base.utils.SimpleHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.springframework.scheduling.annotation.Async;

public class LogClient {

    // *****************************************参数配置*****************************************************
    /**
     * 错误计数时间间隔内允许的发送错误次数（达到后暂停发送）
     */
    public final int ALLOW_MOMENT_MAX_ERROR_COUNT = 5;
    // *****************************************end*****************************************************


    private final MomentStatusCache cache = new MomentStatusCache();
    private String dest = null;
    private String charset;
    private boolean debug = false;

    public LogClient(String host, Integer port, String charset, boolean debug) {
        this.dest = "http://" + host + ":" + port + "/log/receive";
        this.charset = charset;
        this.debug = debug;
    }

    /**
     * 异步向服务器发送日志
     */
    @Async
    public void send(String logMsg) {

        // 如果暂停发送，则忽略需要发送的日志
        if (cache.isPause()) {
            // While paused, messages are dropped, not queued.
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("logMsg", logMsg);

        try {

            SimpleHttpUtil.post(dest, params, charset);

            // Printed only when post returned without throwing.
            if(debug)System.out.println(String.format("[zalvilor-log-debug]发送日志信息=>%s", logMsg));

        } catch (Exception e) {

            // 错误计数
            int errorCount = cache.increaseErrorCount();
            if (errorCount >= ALLOW_MOMENT_MAX_ERROR_COUNT) {
                // 暂停一段时间不继续发送
                cache.pauseForMoment();
            }

            System.out.println("send log fail:" + e.getMessage());
        }

    }

}
