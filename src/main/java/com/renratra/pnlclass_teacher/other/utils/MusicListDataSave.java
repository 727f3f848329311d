/*
 * Stores lists as JSON strings in the private SharedPreferences file "musicinfo", keyed by a tag.
 * IsDown, DeleteMusic and DeleteMusicAll all work on the string list under "MusicDown": they read
 * it with getDataList and write changes back with setDataList.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class MusicListDataSave  {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public MusicListDataSave(Context mContext) {
        preferences = mContext.getSharedPreferences("musicinfo",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 保存List<T> 数据
     *
     * @param tag
     * @param datalist
     */
    public <T> void setDataList(String tag, List<T> datalist) {
        if (null == datalist)
            return;
        try {
            //转换成json数据，再保存
            String strJson = JSON.toJSONString(datalist);
            // Clears every key in the file first, so a save under one tag removes data saved under
            // any other tag.
            editor.clear();
            editor.putString(tag, strJson);
            // commit writes synchronously, so the data is stored when this returns.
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
            // A missing key gives an empty list, so the callers below can iterate without a null
            // check.
            return datalist;
        }
        // Parse failures are not caught here and propagate to the caller.
        datalist = JSON.parseObject(strJson, new TypeReference<List<T>>() {
        });
        return datalist;

    }

    public Boolean IsDown(String result) {
        Boolean found = false;
        List<String> data = getDataList("MusicDown");// 获取list数据
        for (int i = 0; i < data.size(); i++) {
            // Checks every entry, and any entry equal to the name returns true.
            if (data.get(i).equals(result)) {
                found = true;
            }
        }
        return found;
    }

    public void DeleteMusic(String musicName) {
        List<String> musicList = getDataList("MusicDown");// 获取list数据
        // Removes only the first entry equal to musicName. A name that is not present leaves the
        // list unchanged, but it is still saved again.
        musicList.remove(musicName);
        setDataList("MusicDown", musicList);// 保存list数据
    }

    public void DeleteMusicAll() {
        List<String> musciList = getDataList("MusicDown");// 获取list数据
        musciList.clear();
        // Saves an empty list, so the key ends up holding "[]" rather than being removed.
        setDataList("MusicDown", musciList);// 保存list数据
    }
}
