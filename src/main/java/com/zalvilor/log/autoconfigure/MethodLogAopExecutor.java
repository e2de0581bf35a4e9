/*
 * Intercepts each method carrying MethodLogAnnotation and fills a MethodLogDTO with the call time,
 * the annotation's settings, the filtered arguments and, if asked, the return value, then hands
 * its JSON to LogClient. The log is sent only after the target returns. If the target throws, the
 * exception propagates and nothing is sent.
 */
package com.zalvilor.log.autoconfigure;

import com.zalvilor.base.utils.JsonUtil;
import com.zalvilor.log.annotation.MethodLogAnnotation;
import com.zalvilor.log.client.LogClient;
import com.zalvilor.log.dto.MethodLogDTO;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 方法日志
 */
@Aspect
public class MethodLogAopExecutor {

    @Autowired
    private LogClient logClient;

    @Around("@annotation(com.zalvilor.log.annotation.MethodLogAnnotation)")
    public Object recordMethodLog(ProceedingJoinPoint joinPoint) throws Throwable {

        MethodLogDTO log = new MethodLogDTO();
        log.setDt(System.currentTimeMillis());

        // 得到被拦截方法的注解内容
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        MethodLogAnnotation annotation = methodSignature.getMethod().getDeclaredAnnotation(MethodLogAnnotation.class);

        log.setModule(annotation.module());
        log.setEventType(annotation.eventType());
        log.setHasParams(annotation.hasParams());
        log.setHasResults(annotation.hasResults());

        // 保存方法参数信息
        if (log.isHasParams()) {
            // 参数名称列表
            String[] paramNames = methodSignature.getParameterNames();
            // Null parameter names count as zero parameters, so params is left null in the DTO.
            int len = paramNames != null ? paramNames.length : 0;

            // 当参数存在
            if (paramNames != null && len > 0) {

                // 参数值列表
                Object[] values = joinPoint.getArgs();
                Map<String, Object> params = new HashMap<>();
                for (int i = 0; i < len; i++) {

                    // 过滤request
                    if (!"request".equals(paramNames[i]) && !(values[i] instanceof HttpServletRequest)) {
                        // A token argument is never stored raw. For example, abc_42_xyz matches
                        // the pattern and is logged as userId=42. A token that doesn't match,
                        // including a null one that String.valueOf turns into "null", is logged as
                        // token=***.
                        if (!"token".equals(paramNames[i])) {
                            params.put(paramNames[i], values[i]);
                        } else {
                            // token中能解析出用户ID时只记录用户ID，否则不记录原始token
                            String token = String.valueOf(values[i]);
                            String userId = _getUserIdFromToken(token);
                            // On a match the captured digits are always shorter than the whole
                            // token, so this length test tells a match apart from the fallback,
                            // which returns the token itself.
                            if (userId.length() < token.length()) {
                                params.put("userId", _getUserIdFromToken(token));
                            } else {
                                params.put("token", "***");
                            }
                        }
                    }
                }

                log.setParams(params);
            }
        }

        Object ret = null;

        // 调用拦截方法
        if (log.isHasResults()) {
            // Both branches call proceed exactly once; only this branch stores the return value in
            // the log.
            ret = joinPoint.proceed();
            log.setResults(ret);
        } else {
            ret = joinPoint.proceed();
        }

        logClient.send(JsonUtil.objectToJson(log));

        return ret;
    }

    private String _getUserIdFromToken(String token) {
        // matches() needs the whole token to fit word_digits_word. Because \w also matches
        // underscore, the greedy first part takes as much as it can, so a_1_2_b yields 2.
        Matcher matcher = Pattern.compile("\\w+_(\\d+)_\\w+").matcher(token);
        if (matcher.matches()) {
            return matcher.group(1);
        } else {
            return token;
        }
    }

}
