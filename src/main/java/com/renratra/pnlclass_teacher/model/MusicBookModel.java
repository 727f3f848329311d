/*
 * Wraps the music-book and class-song endpoints: a class's book data, adding or removing songs
 * singly or as a list, automatic operations, catalogue and book-list searches, song info, a video
 * log, URL config, version and sync calls. Each method builds a string map, sometimes omitting or
 * defaulting keys, and hands it to OkGoUtil with the caller's callback or none.
 */
package com.renratra.pnlclass_teacher.model;

import android.text.TextUtils;

import com.renratra.pnlclass_teacher.other.sdk.okgo.BaseResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.HashMap;
import java.util.Map;

public class MusicBookModel extends BaseModel {

    public void getMusicBook(String classId, BaseResponseCallback callback) {
        // Only classId is sent, and the response goes to the caller's BaseResponseCallback.
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        OkGoUtil.postByJava("/course/get-image", params, callback);
    }

    public void addOrDelScore(String classId, String songId, String type, int fromRecord, BaseResponseCallback callback) {
        // This shares the class-song endpoint with addOrDelScoreList, but it sends a single songId
        // where the list form sends songIdStr. type is passed through as given.
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("songId", songId);
        params.put("type", type);
        params.put("fromRecord", fromRecord + "");
        OkGoUtil.postByJava("/class-image/class-song", params, callback);
    }

    public void addOrDelScoreList(String classId, String songIdStr, String type, int fromRecord, BaseResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("songIdStr", songIdStr);
        params.put("type", type);
        params.put("fromRecord", fromRecord + "");
        OkGoUtil.postByJava("/class-image/class-song", params, callback);
    }

    //自动添加
    public void delAndAddRecentScore(String classId, String name, String type, String oldClassId, BaseResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("name", name);
        params.put("type", type);

        // oldClassId is sent only when non-null, so an empty string is still sent.
        if (oldClassId != null) {
            params.put("oldClassId", oldClassId);
        }

        OkGoUtil.postByJava("/class-image/auto-operate", params, callback);
    }

    public void getMusicBookDetail(String bookId, String keyword, int page, BaseResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId);
        // A null keyword becomes an empty string so the key is always present. page goes out as
        // its decimal string.
        params.put("keyword", keyword == null ? "" : keyword);
        params.put("page", page + "");
        OkGoUtil.postByJava("/book/catalog", params, callback);
    }

    public void getAllMusicBookList(String keyword, String categoryId, int page, BaseResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        // categoryId + "" sends the text "null" for a null categoryId, unlike keyword, which
        // defaults to empty.
        params.put("categoryId", categoryId + "");
        params.put("keyword", keyword == null ? "" : keyword);
        params.put("page", page + "");
        OkGoUtil.postByJava("/book/book-list", params, callback);
    }

    //  /book/song-info
    public void getMusicBookFromId(String classId, String songId, BaseResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("songId", songId);
        // TextUtils.isEmpty leaves out classId when it is null or empty, so songId alone is sent.
        if (!TextUtils.isEmpty(classId)) {
            params.put("classId", classId);
        }
        OkGoUtil.postByJava("/book/song-info", params, callback);
    }

    //  /class-image/auto-info
    public void getSelfCourse(String classId, String name, BaseResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("name", name);
        OkGoUtil.postByJava("/class-image/auto-info", params, callback);
    }

    public void videoGrayLog(String classId, String songId, String eventType, String musicId) {
        // No callback is passed, so the caller gets no result.
        Map<String, String> param = new HashMap<>();
        param.put("classId", classId);
        param.put("songId", songId);
        param.put("eventType", eventType);
        param.put("musicId", musicId);
        OkGoUtil.postByJava("/course/video-gray-log", param, null);
    }

    // /book/update-url-config
    public void upDateUrlConfig(String type, DataResponseCallback<String> d) {
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        OkGoUtil.postByJava("/book/update-url-config", param, d);
    }

    //otherSideVersion
    public void otherSideVersion(String showUserId, String classId, BaseResponseCallback d) {
        Map<String, String> param = new HashMap<>();
        // showUserId is sent under the key otherUid.
        param.put("otherUid", showUserId);
        param.put("classId", classId);
        OkGoUtil.postByJava("/class/otherSideVersion", param, d);
    }

    //    /course/getTeacherCourseRecord
    public void getMyMusicBook(HashMap<String, String> hp, BaseResponseCallback d) {
        // The caller-built map goes straight through, and no keys are added here.
        OkGoUtil.postByJava("/course/getTeacherCourseRecord", hp, d);

    }

    //  /class-image/teacherSyncCourse
    public void teacherSyncCourse(String classId, String instrumentId, BaseResponseCallback d) {
        Map<String, String> param = new HashMap<>();
        param.put("classId", classId);
        param.put("instrumentId", instrumentId);
        OkGoUtil.postByJava("/class-image/teacherSyncCourse", param, d);
    }
}
