/*
 * Turns a page name and a parameter map, as sent from the Flutter side, into a screen launch.
 * openPageByUrl starts a FlutterBoost container activity for a Flutter route with the given map.
 * openPageNative switches on the page name and copies selected values from the map into a Bundle,
 * or into a new String map, under fixed keys. It then starts either a native Activity or, for the
 * task and offline-class names, a Flutter page through openPageByUrl. A name that matches no case
 * starts nothing.
 */
package com.renratra.pnlclass_teacher.other.utils.flutter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.renratra.pnlclass_teacher.bean.ClassMusicBookBean;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.view.CommonH5JGActivity;
import com.renratra.pnlclass_teacher.view.CurriculumRequirementActivity;
import com.renratra.pnlclass_teacher.view.EditClassReportH5Activity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.MusicBookSongDetailActivity;
import com.renratra.pnlclass_teacher.view.TimetableActivity;
import com.renratra.pnlclass_teacher.view.courseware.AddedClassCoursewareActivity;
import com.renratra.pnlclass_teacher.view.courseware.AudioPlayActivity;
import com.renratra.pnlclass_teacher.view.courseware.CheckCourseWareImgActivity;
import com.renratra.pnlclass_teacher.view.courseware.VideoPlayActivity;
import com.renratra.pnlclass_teacher.view.homework.HomeworkCorrectingActivity;
import com.renratra.pnlclass_teacher.view.homework.ReviewStudentHomeWorkActivity;
import com.renratra.pnlclass_teacher.view.manyPeople.CourseDetailsActivity;
import com.renratra.pnlclass_teacher.view.music_library.AddedClassMusicActivity;
import com.renratra.pnlclass_teacher.view.student_management.StudentManagementListActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PageRouter {
    /**
     * 用来标记打开 Flutter 页面的 Route
     */
    public static final String OnePageUrl = "url://onePage";
    /**
     * 离线直播链接  传classId
     */
    public static final String offlineClass = "url://onePageofflineClass";
    /**
     * 用来标记打开 原生页面 的 Route
     */
    public static final String NativePage = "url://nativePage";

    /**
     * 插件通道
     * */
    public static final String channelName= "com.miaoke.cloud/nativeFlutter";
    /**
     * The url argument is the Flutter route name, and params is handed to the container as given.
     */
    public static  void openPageByUrl(Context context, String url, Map params){
        // Builds the Intent with FlutterBoost's withNewEngine builder and an opaque background
        // mode, then starts it from the given context.
        context.startActivity(BoostFlutterActivity.withNewEngine().url(url).params(params)
                .backgroundMode(BoostFlutterActivity.BackgroundMode.opaque).build(context));
    }

    /**
     * 打开原生页面
     * @param context    上下文
     * @param params     传递的参数
     * @param pageName   页面名称
     * @param resultCode 回传结果参数
     */
    public static void openPageNative(Context context, String pageName, Map params, int resultCode) {
        // Each call runs at most one case, so the single Bundle only ever holds that case's keys.
        Intent intent;
        Bundle bundle = new Bundle();
        // Java's switch on a String throws NullPointerException when pageName is null. Locals
        // declared in one case, such as from, classId, contentId and studentId, stay in scope for
        // the later cases, and each later case assigns them before reading.
        switch (pageName) {
            case "h5Page": //h5 webview页面
                // Values are cast straight to String, so a value of another type throws
                // ClassCastException, and a missing key gives null.
                bundle.putString("url", (String) params.get("linkUrl"));
                bundle.putInt("isNeedNativeTitlrBar",0); //是否显示title
                intent = new Intent(context, CommonH5JGActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case "singleCLassDetail": //单人详情
                // Calling toString before parseInt accepts either an Integer or a numeric String,
                // so "123" and 123 both become 123. A missing classId throws NullPointerException
                // and a non-numeric one throws NumberFormatException. The key here is "ClassId"
                // holding an int.
                bundle.putInt("ClassId", Integer.parseInt(params.get("classId").toString())); //课堂id
                bundle.putBoolean("IsNewStudent", false);
                intent = new Intent(context, CurriculumRequirementActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case "multiClassDetail": //多人详情
                // Unlike the single-class case, classId is passed on as a String under the
                // lowercase key.
                bundle.putString("classId", params.get("classId").toString());
                intent = new Intent(context, CourseDetailsActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case "homePage":
                intent = new Intent(context, HomeNewActivity.class);
                context.startActivity(intent);
                break;
            case "studentSelect":
                // autoClass is parsed to an int only when present, and it must be a String because
                // of the cast.
                if (params.get("autoClass") != null) {
                    bundle.putInt("autoClass", Integer.parseInt((String) params.get("autoClass")));
                }
                String from = (String) params.get("from");
                if (from != null) {
                    bundle.putString("from", from);
                }
                // studentData is put even when absent, which leaves a null value under that key.
                bundle.putString("studentData", (String) params.get("studentData"));
                intent = new Intent(context, StudentManagementListActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case "courseWareBase":
                // classId may be null, and it is then stored as null.
                String classId = (String) params.get("classId");
                from = (String) params.get("from");
                if (from != null) {
                    bundle.putString("from", from);
                }
                bundle.putString("classId", classId);
                intent = new Intent(context, AddedClassCoursewareActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case "musicBase":
                // This case reads "class_id" rather than "classId".
                classId = (String) params.get("class_id");
                from = (String) params.get("from");
                // class_id is replaced with "-1" only when from is present and class_id is
                // missing. With from missing, a missing class_id stays null.
                bundle.putString("class_id", classId);
                if (from != null) {
                    bundle.putString("from", from);
                    if (classId == null) {
                        bundle.putString("class_id", "-1");
                    }
                }
                intent = new Intent(context, AddedClassMusicActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            // The three values are repacked into a new String map and opened as a Flutter route of
            // the same name; missing values are stored as null.
            case "TaskAssginDetail":
                from = (String) params.get("from");
                classId = (String) params.get("classId");
                String contentId = (String) params.get("contentId");
                Map<String, String> map = new HashMap<>();
                map.put("from", from);
                map.put("classId", classId);
                map.put("contentId", contentId);
                openPageByUrl(context, "TaskAssginDetail", map);
                break;
            // Repacks contentId, state, studentId and isTeacher for the Flutter route
            // "TaskLookDetail".
            case "TaskLookDetail":
                contentId = (String) params.get("contentId");
                String studentId = (String) params.get("studentId");
                String isTeacher = (String) params.get("isTeacher");
                String state = (String) params.get("state");
                Map<String, String> map2 = new HashMap<>();
                map2.put("contentId", contentId);
                map2.put("state", state);
                map2.put("studentId", studentId);
                map2.put("isTeacher", isTeacher);
                openPageByUrl(context, "TaskLookDetail", map2);
                break;
            // Same repacking as TaskLookDetail; only the route name differs.
            case "TaskDetail":
                contentId = (String) params.get("contentId");
                studentId = (String) params.get("studentId");
                isTeacher = (String) params.get("isTeacher");
                state = (String) params.get("state");
                Map<String, String> map3 = new HashMap<>();
                map3.put("contentId", contentId);
                map3.put("state", state);
                map3.put("studentId", studentId);
                map3.put("isTeacher", isTeacher);
                openPageByUrl(context, "TaskDetail", map3);
                break;
            case "offlineClass":
                Map<String, String> offlineparams = new HashMap<>();
                // classId goes through toString, so a missing value throws NullPointerException.
                // isTeacher is always "0", and firstFrame comes from the app config value stored
                // under "OssSnapshot".
                offlineparams.put("classId", params.get("classId").toString());
                offlineparams.put("isTeacher", "0");
                offlineparams.put("firstFrame", AppConfigFileImpl.getStringParams(context, "OssSnapshot"));
                openPageByUrl(context, "offlineClass", offlineparams);
                break;
            case "offlineClass1Vn":
                Map<String, String> offlineparams2 = new HashMap<>();
                // Builds the same parameters as offlineClass but opens the "offlineClass1Vn"
                // route.
                offlineparams2.put("classId", params.get("classId").toString());
                offlineparams2.put("isTeacher", "0");
                offlineparams2.put("firstFrame", AppConfigFileImpl.getStringParams(context, "OssSnapshot"));
                openPageByUrl(context, "offlineClass1Vn", offlineparams2);
                break;
            case "CourseWareAudioPlay":  //音频课件  播放
                String audioName = (String) params.get("audioName");
                String audioUrl = (String) params.get("audioUrl");
                bundle.putString("audioName", audioName);
                bundle.putString("audioUrl", audioUrl);
                intent = new Intent(context, AudioPlayActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case "CourseWareVideoPlay":  //视频课件  播放
                // The audioUrl local is reused to carry the video's "url" value.
                audioUrl = (String) params.get("url");
                bundle.putString("url", audioUrl);
                intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case "CheckCourseWareImg":  //课件查看
                // Passes bookName, classId and coursewareId through unchanged, and any of them may
                // be null.
                String bookName = (String) params.get("bookName");
                String coursewareId = (String) params.get("coursewareId");
                classId = (String) params.get("classId");
                bundle.putString("bookName", bookName);
                bundle.putString("classId", classId);
                bundle.putString("coursewareId", coursewareId);
                intent = new Intent(context, CheckCourseWareImgActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case "bookSongDetail": //歌曲详解
                Serializable serializable;
                String songId;
                String courseType = (String) params.get("courseType");
                String songName;
                // The bean always carries bookName, and every branch below hands this same bean on
                // as "data".
                ClassMusicBookBean.LibCourseBean songDetailbean = new ClassMusicBookBean.LibCourseBean();
                songName = (String) params.get("bookName");
                songDetailbean.setBookName(songName);
                if (courseType != null) {
                    // When courseType is "2", classId goes into the bundle and songName is set on
                    // the bean.
                    if (courseType.equals("2")) {
                        String lessonClassId;
                        lessonClassId = (String) params.get("classId");
                        bundle.putString("classId", lessonClassId);
                        songName = (String) params.get("songName");
                        songDetailbean.setSongName(songName);
                        serializable = songDetailbean;

                    } else {
                        // For any other non-null courseType, songId is parsed to an int if
                        // present. For example, courseType "1" with songId "42" leads to
                        // setSongId(42).
                        songId = (String) params.get("songId");
                        if (songId != null) {
                            songDetailbean.setSongId(Integer.parseInt(songId));
                        }
                        serializable = songDetailbean;
                    }
                }else{
                    // With no courseType, the bean carries only the book name.
                    serializable = songDetailbean;
                }
                bundle.putSerializable("data", serializable);
                intent = new Intent(context, MusicBookSongDetailActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case "schedule":
                String dayTime = (String) params.get("dayTime"); //时间精确到天
                String scheduleclassId = (String) params.get("classId");
                // dayTime is parsed as a long, so a missing or non-numeric value throws
                // NumberFormatException. Adding "" turns the helper's result into the String
                // stored under "XDate".
                bundle.putString("XDate", AppDateUtil.getCurrentTimeLong(Long.parseLong(dayTime)) + "");
                bundle.putString("classId", scheduleclassId);
                bundle.putString("type", "1");
                intent = new Intent(context, TimetableActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case "h5Record": //课堂记录
                String recordStatus = (String) params.get("recordStatus");
                // When recordStatus is missing, the method returns without opening any screen.
                if (recordStatus == null) return;
                // Status "2" opens h5RecordUrl, and any other status opens editRecordUrl.
                if (recordStatus.equals("2")) {
                    String h5RecordUrl = (String) params.get("h5RecordUrl"); //课堂记录H5 拼接好的url
                    bundle.putString("url", h5RecordUrl);
                } else {
                    String h5RecordUrl = (String) params.get("editRecordUrl"); //编辑H5 拼接好的url
                    bundle.putString("url", h5RecordUrl);
                }
                intent = new Intent(context, EditClassReportH5Activity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case "correctTask":
                // Passes studentName, studentId and contentId through unchanged to the correcting
                // screen.
                String studentName = (String) params.get("studentName");
                studentId = (String) params.get("studentId");
                contentId = (String) params.get("contentId");
                bundle.putString("studentName", studentName);
                bundle.putString("studentId", studentId);
                bundle.putString("contentId", contentId);
                intent = new Intent(context, HomeworkCorrectingActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case "lookSingleCourse":
                String hwCourseId = (String) params.get("hwCourseId");
                studentId = (String) params.get("studentId");
                contentId = (String) params.get("contentId");
                String videoList = (String) params.get("videoList");
                String title = (String) params.get("title");
                // Unlike the earlier cases, from is put here even when it is null.
                from = (String) params.get("from");
                bundle.putString("hwCourseId", hwCourseId);
                bundle.putString("studentId", studentId);
                bundle.putString("contentId", contentId);
                bundle.putString("videoList", videoList);
                bundle.putString("title", title);
                bundle.putString("from", from);
                intent = new Intent(context, ReviewStudentHomeWorkActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
        }

    }

}
