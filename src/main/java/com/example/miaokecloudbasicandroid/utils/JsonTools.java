/*
 * Parses a JSON string into the given class with fastjson, returning null for a null or empty
 * string or when parsing throws.
 */
package com.example.miaokecloudbasicandroid.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class JsonTools {

    public static <T> T getBean(String jsonStr, Class<T> clazz) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            return JSON.parseObject(jsonStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
