/*
 * Stores lists as JSON strings in the private SharedPreferences file "markinfo", keyed by a tag.
 * Delete and IsRead treat the list under "Requirement" as a set of strings: both read the whole
 * list, and Delete writes it back through setDataList.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class ListDataSave  {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public ListDataSave(Context mContext) {
        preferences = mContext.getSharedPreferences("markinfo",
                Context.MODE_PRIVATE);
        // One editor is kept for the object's lifetime and reused by every save.
        editor = preferences.edit();
    }

    /**
     * 保存List<T> 数据
     *
     * @param tag
     * @param datalist
     */
    public <T> void setDataList(String tag, List<T> datalist) {
        // A null list leaves stored data untouched.
        if (null == datalist)
            return;
        try {
            //转换成json数据，再保存
            String strJson = JSON.toJSONString(datalist);
            // Clears every key in the file before writing, so only the most recently saved tag
            // survives.
            editor.clear();
            editor.putString(tag, strJson);
            editor.commit();
        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    /**
     * 获取List<T> 数据
     *
     * @param tag
     * @return
     */
    public <T> List<T> getDataList(String tag) {
        List<T> datalist = new ArrayList<T>();
        String strJson = preferences.getString(tag, null);
        if (null == strJson) {
            // A missing key yields a new empty list, never null.
            return datalist;
        }
        datalist = JSON.parseObject(strJson, new TypeReference<List<T>>() {
        });
        return datalist;

    }

    public void Delete(String result) {
        List<String> data = getDataList("Requirement");// 获取list数据
        // List.remove(Object) drops only the first equal entry.
        data.remove(result);
        setDataList("Requirement", data);// 保存list数据
    }

    public Boolean IsRead(String result) {
        Boolean found = false;
        List<String> data = getDataList("Requirement");// 获取list数据
        // Scans the whole list, and any equal entry makes the result true.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).equals(result)) {
                found = true;
            }
        }
        return found;
    }
}
