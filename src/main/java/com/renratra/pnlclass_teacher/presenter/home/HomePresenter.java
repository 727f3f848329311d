/*
 * Builds form maps for home-screen requests and posts each one through OkGoUtil.postByJava,
 * handing the parsed result on to the caller's IBaseView. In most read methods, a null body
 * becomes error("") and a failure message is passed through unchanged, so each callback branch
 * ends in exactly one of succeed or error. Several requests share the same fields: userRole "3"
 * with an isOversea flag taken from stored user data, the device id, or the time zone offset
 * paired with the app time. The report-only calls give a null or empty callback, so no result
 * reaches any view. The presenter keeps no state between calls, so the methods can be called in
 * any order.
 */
package com.renratra.pnlclass_teacher.presenter.home;

import android.text.TextUtils;

import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.bean.ActivityInfoBean;
import com.renratra.pnlclass_teacher.bean.HomeMsgBean;
import com.renratra.pnlclass_teacher.bean.TeacherClassTimeBean;
import com.renratra.pnlclass_teacher.bean.home.HomeClassListBean;
import com.renratra.pnlclass_teacher.bean.home.HomeDialogBean;
import com.renratra.pnlclass_teacher.bean.home.HomeTeacherInfoBean;
import com.renratra.pnlclass_teacher.bean.home.HomeTopBean;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataListResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.presenter.BasePresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePresenter extends BasePresenter {


    /**
     * 获取老师运营活动信息
     *
     * @param type 类型
     */
    public void getActivityInfo(String type, final IBaseView<ActivityInfoBean> iBaseView) {

        // The oversea flag comes from the stored user record each time, so a change to that record
        // is picked up by the next request.
        String isOverseas = UserinfoUtil.getUserData(MApplication.getInstance()).getIsOverseas();
        Map<String, String> map = new HashMap<>();
        map.put("userRole", "3");
        // TextUtils.isEmpty is true for both null and "", so a user record without the flag sends
        // "0" instead of an empty value.
        map.put("isOversea", TextUtils.isEmpty(isOverseas) ? "0" : isOverseas);
        map.put("type", type);
        // The type argument is put into the map unchanged; a null type is stored as a null value.
        OkGoUtil.postByJava("/homePage/getPadActivityInfo", map, new DataResponseCallback<ActivityInfoBean>() {
            @Override
            public void onResponseSuccess(ActivityInfoBean activityInfoBean) {
                // A null parsed body is reported as error with an empty message, so a view must
                // handle a blank error string as well as real messages.
                if (activityInfoBean != null) {
                    iBaseView.succeed(activityInfoBean);
                } else {
                    iBaseView.error("");
                }
            }

            @Override
            public void onResponseFail(String msg) {
                // Failure messages go to the view as received, with no mapping or retry.
                iBaseView.error(msg);
            }
        });
    }

    /**
     * 主页弹窗
     */
    public void getHomeDialog(final IBaseView<HomeDialogBean> iBaseView) {

        String isOverseas = UserinfoUtil.getUserData(MApplication.getInstance()).getIsOverseas();

        Map<String, String> map = new HashMap<>();
        map.put("userRole", "3");
        map.put("isOversea", TextUtils.isEmpty(isOverseas) ? "0" : isOverseas);
        map.put("equipmentId", AppUtil.getDeviceId(MApplication.getInstance()));
        OkGoUtil.postByJava("/homePage/getActivity", map, new DataResponseCallback<HomeDialogBean>() {
            @Override
            public void onResponseSuccess(HomeDialogBean homeDialogBean) {
                if (homeDialogBean != null) {
                    iBaseView.succeed(homeDialogBean);
                } else {
                    iBaseView.error("");
                }
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });
    }


    /**
     * 主页弹窗执行操作反馈
     *
     * @param type       弹窗执行的操作
     * @param activityId 弹窗中展示的活动ID
     */
    public void homeAddUserActivityRecord(int type, int activityId) {

        Map<String, String> map = new HashMap<>();
        map.put("equipmentId", AppUtil.getDeviceId(MApplication.getInstance()));
        // Both ints are sent as decimal strings; for example, type 2 and activityId 15 become "2"
        // and "15".
        map.put("operateType", type + "");
        map.put("activityId", activityId + "");
        // The callback is null, so neither success nor failure of this report reaches any caller.
        OkGoUtil.postByJava("/homePage/addUserActivityRecord", map, null);
    }

    /**
     * 获取老师主页信息
     */
    public void getHomeInfo(final IBaseView<HomeTopBean> iBaseView) {

        Map<String, String> map = new HashMap<>();
        // getHomeClassList and getHomeTeacherInfo send this same timeZone and appTime pair, so all
        // three read the clock on each call.
        map.put("timeZone", AppDateUtil.getDefaultTimeZoneRawOffset());
        map.put("appTime", String.valueOf(AppDateUtil.getCurrentTimeLong()));
        OkGoUtil.postByJava("/teacherHome/homeInfo", map, new DataResponseCallback<HomeTopBean>() {
            @Override
            public void onResponseSuccess(HomeTopBean homeTopBean) {
                if (homeTopBean != null) {
                    iBaseView.succeed(homeTopBean);
                } else {
                    iBaseView.error("");
                }
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });
    }

    /**
     * 主页未读消息数
     */
    public void getHomeMsg(final IBaseView<HomeMsgBean> iBaseView) {

        Map<String, String> map = new HashMap<>();
        // isRead fixed at "0" is the only parameter sent.
        map.put("isRead", "0");
        OkGoUtil.postByJava("/message/getTeacherMsgCount", map, new DataResponseCallback<HomeMsgBean>() {
            @Override
            public void onResponseSuccess(HomeMsgBean homeMsgBean) {
                if (homeMsgBean != null) {
                    iBaseView.succeed(homeMsgBean);
                } else {
                    iBaseView.error("");
                }
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });
    }


    /**
     * 获取老师主页课程信息
     */
    public void getHomeClassList(final IBaseView<List<HomeClassListBean>> iBaseView) {

        Map<String, String> map = new HashMap<>();
        map.put("timeZone", AppDateUtil.getDefaultTimeZoneRawOffset());
        map.put("appTime", String.valueOf(AppDateUtil.getCurrentTimeLong()));
        // An empty list still counts as success; only a null list turns into error("").
        OkGoUtil.postByJava("/teacherHome/getHomeClassList", map, new DataListResponseCallback<HomeClassListBean>() {
            @Override
            public void onResponseSuccess(List<HomeClassListBean> list) {
                if (list != null) {
                    iBaseView.succeed(list);
                } else {
                    iBaseView.error("");
                }
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });
    }

    /**
     * 获取老师授课时间
     */
    public void getTeacherClassTime(final IBaseView<TeacherClassTimeBean> iBaseView) {

        // No parameters are sent, and unlike most reads the result is not null-checked, so succeed
        // may receive null and the view must accept it.
        OkGoUtil.postByJava("/push/teacher-execute", null, new DataResponseCallback<TeacherClassTimeBean>() {
            @Override
            public void onResponseSuccess(TeacherClassTimeBean teacherClassTimeBean) {
                iBaseView.succeed(teacherClassTimeBean);
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });
    }

    /**
     * 课堂笔记已读
     */
    public void classNoteRead(Map<String,String> map){

        // The caller builds the whole parameter map, and the null callback means the outcome is
        // not reported.
        OkGoUtil.postByJava("/timetable/classNoteRead", map, null);
    }


    /**
     * 获取老师主页信息
     */
    public void getHomeTeacherInfo(final IBaseView<HomeTeacherInfoBean> iBaseView) {

        Map<String, String> map = new HashMap<>();
        map.put("timeZone", AppDateUtil.getDefaultTimeZoneRawOffset());
        map.put("appTime", String.valueOf(AppDateUtil.getCurrentTimeLong()));
        // This uses the same endpoint and parameters as getHomeInfo but parses the body into
        // HomeTeacherInfoBean, so the two methods differ only in the bean the view receives.
        OkGoUtil.postByJava("/teacherHome/homeInfo", map, new DataResponseCallback<HomeTeacherInfoBean>() {
            @Override
            public void onResponseSuccess(HomeTeacherInfoBean homeTeacherInfoBean) {
                if (homeTeacherInfoBean != null) {
                    iBaseView.succeed(homeTeacherInfoBean);
                } else {
                    iBaseView.error("");
                }
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });
    }


    /**
     * 通知服务端首页消息弹窗已展示
     */
    public void homeMsgDialogShow(){

        Map<String, String> map = new HashMap<>();
        // An empty map is posted rather than null, and both callback bodies are empty, so success
        // and failure are both ignored.
        OkGoUtil.postByJava("/message/dialogShow", map, new DataResponseCallback<Object>() {
            @Override
            public void onResponseSuccess(Object o) {

            }

            @Override
            public void onResponseFail(String msg) {

            }
        });

    }

    /**
     * 取消课程
     */
    public void cancelClass(String classId ,String cancelReason,final IBaseView<Object> iBaseView){

        Map<String, String> map = new HashMap<>();
        // classId and cancelReason are stored as given, with no check for null or empty values.
        map.put("classId", classId);
        map.put("cancelReason", cancelReason);

        OkGoUtil.postByJava("/teacherHome/cancelClass ", map, new DataResponseCallback<Object>() {
            @Override
            public void onResponseSuccess(Object o) {

                // Whatever Object the response parses to is passed on, including null, since this
                // branch has no null check.
                iBaseView.succeed(o);

            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });
    }
}
