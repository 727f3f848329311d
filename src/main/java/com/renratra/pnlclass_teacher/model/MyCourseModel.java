/*
 * Requests schedule data for the teacher: per-day course counts, one day's courses, a class's
 * details, activity info, class-time push data and voice text. Most methods pass the caller's
 * callback straight to OkGoUtil, while the course-count call wraps an IBaseModel and forwards
 * either the list or the error text.
 */
package com.renratra.pnlclass_teacher.model;

import android.text.TextUtils;

import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.bean.ActivityInfoBean;
import com.renratra.pnlclass_teacher.bean.CourseCountBean;
import com.renratra.pnlclass_teacher.bean.TeacherClassTimeBean;
import com.renratra.pnlclass_teacher.bean.VoiceTextBean;
import com.renratra.pnlclass_teacher.model.imodel.IBaseModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.BaseResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataListResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//我的课表页面的数据请求，这里主要是近七天的课表数据
public class MyCourseModel extends BaseModel {
    //获取近七天课程

    public void getSevenDaysCourse(String userId, IBaseModel<List<CourseCountBean>> iBaseModel) {


        // userId is appended to the path as the teacher_id query value instead of going in a
        // parameter map, so nothing else is sent.
        OkGoUtil.postByJava("/course/teacher-day" + "?teacher_id=" + userId, null, new DataListResponseCallback<CourseCountBean>() {
            @Override
            public void onResponseSuccess(List<CourseCountBean> o) {

                iBaseModel.succeed(o);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                iBaseModel.error(errorMsg);
            }
        });
    }

    //获取某一天的课程
    public void getTheSomeDayCourse(String day, long utcTime, BaseResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("day", day);
        // appTime carries utcTime as a decimal string alongside the day value.
        params.put("appTime", utcTime + "");
        OkGoUtil.postByJava("/home/teacher-home", params, callback);
    }

    //  homePage/getPadActivityInfo

    public void getActivityInfo(String type, DataResponseCallback<ActivityInfoBean> d) {
        // getIsOverseas is called directly on UserinfoUtil's result, so the stored user data must
        // be non-null here.
        String isOverseas = UserinfoUtil.getUserData(MApplication.getInstance()).getIsOverseas();
        Map<String, String> params = new HashMap<>();
        // userRole is always 3, and isOversea falls back to "0" when the stored flag is null or
        // empty.
        params.put("userRole", "3");
        params.put("isOversea", TextUtils.isEmpty(isOverseas) ? "0" : isOverseas);
        params.put("type", type);
        OkGoUtil.postByJava("/homePage/getPadActivityInfo", params, d);
    }

    //获取课课程详情
    public void getClassDetail(String classId, BaseResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        OkGoUtil.postByJava("/home/teacher-detail", params, callback);
    }

    public void getTeacherClassTime(DataResponseCallback<TeacherClassTimeBean> d) {
        // No parameters are sent, and the parsed TeacherClassTimeBean goes to the caller.
        OkGoUtil.postByJava("/push/teacher-execute", null, d);
    }

    public void addExecuteRead(String executeTime) {
        // The execute time is sent with no callback, so the caller gets no result.
        Map<String, String> params = new HashMap<>();
        params.put("executeTime", executeTime);
        OkGoUtil.postByJava("/push/execute-read", params, null);
    }


    public void GetVoice(String classId, DataResponseCallback<VoiceTextBean> callback) {

        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        OkGoUtil.postByJava("/class/voice-text", params, callback);


    }

}
