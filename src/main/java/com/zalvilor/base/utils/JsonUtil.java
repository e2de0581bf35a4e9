/*
 * Serializes any object to a JSON string through one shared Jackson ObjectMapper, passing
 * Jackson's exception on to the caller.
 */
package com.zalvilor.base.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON工具
 */
public class JsonUtil {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * 对象转JSON字符串
     */
    public static String objectToJson(Object obj) throws JsonProcessingException {
        return MAPPER.writeValueAsString(obj);
    }
}
