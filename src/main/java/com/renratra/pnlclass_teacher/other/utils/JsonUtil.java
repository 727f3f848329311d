/*
 * Converts between JSON text and beans, lists and maps using fastjson. Every parse method returns
 * null for empty input. Failures are caught and logged or printed rather than thrown, so callers
 * must handle a null result. The map variants first parse the outer object, then turn each value
 * back into text and parse it again through getBean or getBeanList.
 */
package com.renratra.pnlclass_teacher.other.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***************************************************************
 * json工具类 基于fastjson
 ****************************************************************/
public class JsonUtil {

    /**
     * @param_jsonStr json字符串
     * @param_clazz 解析后的类型
     * @desc 将json字符串转成相应类型
     */
    public static <T> T getBean(String jsonStr, Class<T> clazz) {
        if (AppStrUtil.isEmpty(jsonStr)) {
            return null;
        }
        try {
            // Errors are also caught below, so a failure of either kind ends in a null return.
            return JSON.parseObject(jsonStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("json解析错误" + e.toString());
        } catch (Error ee) {

        }
        return null;
    }

    /**
     * @param_object 要解析的类型
     * @desc 将类型转成json字符串
     */
    public static String getJsonString(Object object) {
        if (object == null) {
            return "";
        }
        try {
            // Pretty-printed output. A null object gives "" and a serialization exception gives
            // null.
            return JSON.toJSONString(object, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param_object 要解析的类型
     * @desc 将类型转成不格式化的json字符串
     */
    public static String getJsonString1(Object object) {
        if (object == null) {
            return "";
        }
        try {
            // Compact output with no indentation or line breaks, unlike getJsonString.
            return JSON.toJSONString(object, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Error e) {

        }
        return null;
    }

    /**
     * @param_jsonStr json字符串
     * @param_clazz 解析后的类型
     * @desc 将json字符串转成 JSONArray
     */
    public static <T> List<T> getBeanList(String jsonStr, Class<T> clazz) {
        if (AppStrUtil.isEmpty(jsonStr)) {
            return null;
        }
        try {
            return JSON.parseArray(jsonStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error er) {

        }
        return null;
    }

    /**
     * @param_jsonStr json字符串
     * @param_clazz 解析后的类型
     * @desc 将json字符串转成 List<Map<String, T>>
     */
    public static <T> List<Map<String, T>> getListMap(String jsonStr, Class<T> clazz) {
        if (AppStrUtil.isEmpty(jsonStr)) {
            return null;
        }
        try {
            // The anonymous TypeReference subclass keeps the generic List<Map<String, T>> shape
            // for fastjson to read at runtime.
            return JSON.parseObject(jsonStr, new TypeReference<List<Map<String, T>>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error er) {

        }
        return null;
    }

    /**
     * @param_jsonStr json字符串
     * @param_clazz 解析后的类型
     * @desc 将json字符串转成 Map<String, T>
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> getMap(String jsonStr, Class<T> clazz) {
        if (AppStrUtil.isEmpty(jsonStr)) {
            return null;
        }
        Map<String, T> map = null;
        try {
            // Parses the outer object. Each value is still a fastjson structure at this point.
            Map<String, Object> json = (Map<String, Object>) JSON.parse(jsonStr);
            if (json != null) {
                // Sized to the number of top-level keys.
                map = new HashMap<>(json.size());
            }
            for (String key : json.keySet()) {
                // Each value is turned back into text and parsed as clazz. For {"a":{"x":1}}, key
                // "a" gets getBean("{\"x\":1}", clazz). A value that fails to parse is stored as
                // null.
                map.put(key, getBean("" + json.get(key), clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After an exception this is null, or the partly filled map.
        return map;
    }

    /**
     * @param_jsonStr json字符串
     * @param_clazz 解析后的类型
     * @desc 将json字符串转成 Map<String, List<T>>
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, List<T>> getMapList(String jsonStr, Class<T> clazz) {
        if (AppStrUtil.isEmpty(jsonStr)) {
            return null;
        }
        Map<String, List<T>> resultMap = null;
        try {
            // Same two-step parse as getMap, but each value is expected to be a JSON array.
            Map<String, Object> json = (Map<String, Object>) JSON.parse(jsonStr);
            if (json != null) {
                resultMap = new HashMap<String, List<T>>(json.size());
            }
            for (String key : json.keySet()) {
                // For {"k":[{...},{...}]}, key "k" maps to a List<T> from getBeanList. A value
                // that fails to parse maps to null.
                resultMap.put(key, getBeanList("" + json.get(key), clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultMap;
    }
}
