/*
 * Represents a push message with a title, content, type and an untyped push_data payload. getData
 * and getArrayData turn the payload into typed objects by calling toString on it and passing that
 * text to JsonTools. This works when push_data is a String of JSON, since String.toString returns
 * the string itself; for other objects the result depends on their toString.
 */
package com.renratra.pnlclass_teacher.bean;

import android.text.TextUtils;

import com.renratra.pnlclass_teacher.other.utils.JsonTools;

import java.io.Serializable;
import java.util.List;

/**
 * 推送内容实体类
 */

public class PushBean implements Serializable {
    private String push_title;
    private String push_content;
    private String push_type;
    /**
     * Typed as Object, so it holds whatever was stored. The parsing helpers below only see its
     * toString output.
     */
    private Object push_data;

    public String getPush_title() {
        return push_title;
    }

    public void setPush_title(String push_title) {
        this.push_title = push_title;
    }

    public String getPush_content() {
        return push_content;
    }

    public void setPush_content(String push_content) {
        this.push_content = push_content;
    }

    public String getPush_type() {
        return push_type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }

    public Object getPush_data() {
        return push_data;
    }

    public void setPush_data(Object push_data) {
        this.push_data = push_data;
    }

    /**
     * 按给定类型解析消息数据
     */
    public <T> T getData(Class<T> cls){
        // A null payload, or one whose text is empty, returns null without calling JsonTools. Any
        // other text is handed to JsonTools.getBean for the requested class.
        if (getPush_data()==null || TextUtils.isEmpty(getPush_data().toString())){
            return null;
        }
        return JsonTools.getBean(getPush_data().toString(),cls);
    }

    /**
     * 获取数组
     */
    public <T> List<T> getArrayData(Class<T> cls){
        // Same guard as getData. A missing payload returns null, not an empty list, so callers
        // must check for null before iterating.
        if (getPush_data()==null || TextUtils.isEmpty(getPush_data().toString())){
            return null;
        }
        return JsonTools.getBeanList(getPush_data().toString(),cls);
    }
}
