/*
 * Gives one Jackson mapper shared by every caller, plus a helper that writes any object to JSON
 * text with it.
 */
package kd.epm.epic.common.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UncheckedIOException;

/**
 * JSON读写工具: 忽略未知属性, 不输出空值
 */
public class JsonUtils {

    private static final ObjectMapper DEFAULT_OBJECT_MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setDefaultPropertyInclusion(JsonInclude.Include.NON_NULL);

    /**
     * Returns the shared mapper itself, so configuring it through this getter changes how every
     * caller reads and writes.
     */
    public static ObjectMapper getDefaultObjectMapper() {
        return DEFAULT_OBJECT_MAPPER;
    }

    public static String writeValueAsString(Object value) {
        try {
            return DEFAULT_OBJECT_MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            // JsonProcessingException is an IOException, so it fits UncheckedIOException and
            // callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
