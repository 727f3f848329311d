/*
 * Wraps each API reply as a code, a message, and raw data. It turns the data into typed objects on
 * demand by converting it to text and parsing that text with JsonTools.
 */
package com.renratra.pnlclass_teacher.bean;

import android.text.TextUtils;

import com.renratra.pnlclass_teacher.other.utils.JsonTools;

import java.util.List;

/**
 * 接口统一返回实体类：{"code":200,"message":"...","data":...}，code 为 200 表示成功
 */
public class ResponseBean {
    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    /**
     * 按给定类型解析数据，字符串类型直接返回原文
     */
    public <T> T getData(Class<?> cls) {
        // Null data, or data whose text is empty, returns null before any parsing, so callers must
        // null-check the result.
        if (getData() == null || TextUtils.isEmpty(getData().toString())) {
            return null;
        }
        // Passing String.class returns the data's text unchanged, so data "abc" gives "abc"
        // without JSON parsing. The cast to T is unchecked, so T must match cls or the failure
        // appears where the result is used.
        if (cls == String.class) {
            return (T) getData().toString();
        }
        return (T) JsonTools.getBean(getData().toString(), cls);
    }

    /**
     * 获取数组
     */
    public <T> List<T> getArrayData(Class<?> cls) {
        if (getData() == null || TextUtils.isEmpty(getData().toString())) {
            return null;
        }
        // The same null rule as getData applies here; the element type of the list comes from cls,
        // not from T.
        return (List<T>) JsonTools.getBeanList(getData().toString(), cls);
    }
}
