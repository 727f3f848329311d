/*
 * Thin wrappers around fastjson that convert between JSON text and objects or lists. Parse methods
 * return null for empty input or a parse failure. Serialize methods return "" for a null object
 * and null when serialization throws.
 */
package com.renratra.pnlclass_teacher.other.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.List;

public class JsonTools {

    public static <T> T getBean(String jsonStr, Class<T> clazz) {
        if (AppStrUtil.isEmpty(jsonStr)) {
            return null;
        }
        try {
            // The failure path prints the stack trace and falls through to return null.
            return JSON.parseObject(jsonStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getJsonString(Object object) {
        if (object == null) {
            return "";
        }
        try {
            // Passing true asks fastjson for pretty-printed, indented output.
            return JSON.toJSONString(object, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * IsStyle picks pretty-printed (true) or compact (false) output.
     */
    public static String getJsonString(Object object, boolean IsStyle) {
        if (object == null) {
            return "";
        }
        try {
            return JSON.toJSONString(object, IsStyle);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> List<T> getBeanList(String jsonStr, Class<T> clazz) {
        if (AppStrUtil.isEmpty(jsonStr)) {
            return null;
        }
        try {
            // Parses a JSON array, and each element becomes an instance of clazz.
            return JSON.parseArray(jsonStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getListtoJsonString(Object object) {
        if (object == null) {
            return "";
        }
        try {
            // With circular reference detection off, an object reached twice is written out in
            // full each time instead of as a "$ref" pointer.
            return JSON.toJSONString(object, SerializerFeature.DisableCircularReferenceDetect);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
