/*
 * Persists user-level values as strings through AppConfigFileImpl under four keys: "userinfo",
 * "eventData", "musicBookList" and "searchHistory". Objects and lists are stored as JSON produced
 * by JsonTools. Clearing writes an empty string, and the list getters treat that as absent,
 * returning an empty list.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;

import java.util.ArrayList;
import java.util.List;

public class UserInfoUtil {
    /**
     * 存储用户信息
     * @param userBean
     */
    public static void saveUserInfo(Context context, UserBean userBean){
        // A null bean is ignored, so whatever was stored before stays.
        if(userBean != null){
            AppConfigFileImpl.saveParams(context,"userinfo", JsonTools.getJsonString(userBean));
        }
    }

    /**
     * 存储教室数据路径
     * @param path
     */
    public static void saveEventFileName(Context context, String path){
        if(path != null){
            AppConfigFileImpl.saveParams(context, "eventData", path);
        }
    }

    /**
     * 清除教室数据存储路径
     * @param context
     */
    public static void clearEventFileName(Context context){
        AppConfigFileImpl.saveParams(context, "eventData", "");
    }

    /**
     * 获取教室数据存储路径
     * @param context
     * @return
     */
    public static String getEventFileName(Context context){
        return AppConfigFileImpl.getStringParams(context, "eventData");
    }

    /**
     * 存储下载音乐书的列表
     * @param bookList
     */
    public static void saveMusicBookList(Context context, List<String> bookList){
        // A null or empty list clears the key instead of storing "[]".
        if (bookList != null && bookList.size() > 0) {
            AppConfigFileImpl.saveParams(context,"musicBookList", JsonTools.getJsonString(bookList));
        }else{
            clearMusicBookList(context);
        }
    }

    /**
     * 清除下载音乐书的列表
     * @param context
     */
    public static void clearMusicBookList(Context context){
        AppConfigFileImpl.saveParams(context, "musicBookList", "");
    }

    /**
     * 清除登录用户信息
     * @param context
     */
    public static void clearUserInfo(Context context){
        AppConfigFileImpl.saveParams(context,"userinfo", "");
    }

    /**
     * 获取下载音乐书的列表
     * @return
     */
    public static List<String> getMusicBookList(Context context){
        String bookList = AppConfigFileImpl.getStringParams(context,"musicBookList");
        List<String> list = null;
        if (!TextUtils.isEmpty(bookList)) {
            list = JsonTools.getBeanList(bookList, String.class);
        }
        // Never returns null: an empty stored string or a null parse result both give a new empty
        // list.
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * 获取搜索历史
     * @param context
     * @return
     */
    public static List<String> getSearchHistory(Context context){
        String searchhistory = AppConfigFileImpl.getStringParams(context,"searchHistory");
        List<String> list = null;
        if (!TextUtils.isEmpty(searchhistory)) {
            list = JsonTools.getBeanList(searchhistory, String.class);
        }
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * 存储搜索历史
     * @param context
     * @param searchString
     */
    public static void saveSearchHistory(Context context, String searchString){
        // Null or blank input is ignored; stored text is trimmed.
        if(searchString == null || searchString.trim().toString().equals("")){
            return;
        }

        searchString = searchString.trim();

        List<String> list = getSearchHistory(context);
        if(list != null && list.size() > 0){
            // Removes the matching earlier entry so that the search moves to the front instead of
            // being stored again.
            for(int i = 0; i < list.size(); i++){
                if(list.get(i).equals(searchString)){
                    list.remove(i);
                }
            }
        }else{
            list = new ArrayList<String>();
        }
        if(list != null){
            // The newest search goes to index 0. With 10 stored entries, a new one makes 11, and
            // removing index 10 drops the oldest.
            list.add(0, searchString);

            //最多保存十条记录
            if(list.size() > 10){
                list.remove(10);
            }
        }
        AppConfigFileImpl.saveParams(context, "searchHistory", JsonTools.getJsonString(list));
    }
}
