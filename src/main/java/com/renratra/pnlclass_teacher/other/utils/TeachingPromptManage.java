/*
 * Keeps one shared instance that does two jobs for the classroom screen: it reports the device
 * position and it shows timed classroom prompts. startPositioning stores the presenter, class id
 * and student id, then starts Tencent location updates and reads a system GPS fix.
 * onLocationChanged sends one of three kinds of report through postGpsAuthenication.
 * getClassNotice loads the prompt list and may pick a random check time. After that, the caller
 * passes the current time to shouTS and showJD, which compare it with each prompt's time_begin and
 * with checkTime. All of these calls share the singleton's fields.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.location.Location;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.bean.ClassNoticBean;
import com.renratra.pnlclass_teacher.other.widgets.ClassroomPromptView;
import com.renratra.pnlclass_teacher.presenter.ClassRoomPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 课程提示管理类
 */

public class TeachingPromptManage implements TencentLocationListener {
    private ClassRoomPresenter     classRoomPresenter;
    private ClassroomPromptView    classroomPromptView;
    private ClassNoticBean.TeachContentBean mTeachContentBean;
    private ClassNoticBean.TeachContentBean mTeachContentBeanToast;
    private ClassNoticBean.CheckContentBean checkContentBean = new ClassNoticBean.CheckContentBean();
    private List<ClassNoticBean.TeachContentBean> teachContentBeans = new ArrayList<>();//判断数据
    /**
     * Stays at -10 until getClassNotice draws a check time, so showJD's equality test cannot match
     * any non-negative time before then.
     */
    private int checkTime = -10; //一直不满足条件让倒计时不进入判断
    /**
     * When set, the next shouTS call re-runs getNoticeRecentTimeDeta, which clears the flag again
     * whenever the list is non-empty.
     */
    private boolean isAgainPrompt = false;

    private TencentLocationManager manager;
    private TencentLocationRequest request;
    private String classId,studentId;
    private Location location;

    /**
     * Holder idiom: the JVM initialises this class on the first getInstance call, which creates
     * exactly one instance without explicit locking.
     */
    private static class PromptManageSingleton {
        public final static TeachingPromptManage instance = new TeachingPromptManage();
    }

    public static TeachingPromptManage getInstance() {
        return PromptManageSingleton.instance;// 获取实例
    }

    public void startPositioning(ClassRoomPresenter presenter, String classId, String studentId){
        this.classRoomPresenter = presenter;
        this.classId = classId;
        this.studentId = studentId;

        // The request is built only once, so later calls reuse it; the interval is 5 × 60 × 1000 =
        // 300000 ms, which is five minutes.
        if(request == null){
            //使用腾讯定位
            request = TencentLocationRequest.create()
                    .setRequestLevel( TencentLocationRequest.REQUEST_LEVEL_POI)
                    .setInterval(5 * 60 * 1000);

            LogUtil.i("lever:" + request.getRequestLevel());
        }

        if(manager == null)
            manager = TencentLocationManager.getInstance(MApplication.getInstance());

        // The return code is only logged, so a failed registration leaves only the system GPS fix
        // read below.
        int error = manager.requestLocationUpdates(
                request, this);
        LogUtil.i(String.valueOf(error));

        //使用系统自带GPS
        location = GPSUtils.getInstance(MApplication.getInstance()).showLocation();
    }

    /**
     * Unregisters this listener from Tencent; the GPS listener is removed only when
     * startPositioning obtained a non-null system fix.
     */
    public void stopPositioning(){
        if(manager != null){
            manager.removeUpdates(this);
        }

        if(location != null){
            GPSUtils.getInstance(MApplication.getInstance()).removeLocationUpdatesListener();
        }
    }

    /**
     * 当所在位置发生变化，或者有位置变化的候选结果时，请求中注册的监听器会被回调
     * @param tencentLocation
     * @param error
     * @param reason
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        LogUtil.i( String.valueOf(tencentLocation.getPoiList()));
        if (error == TencentLocation.ERROR_OK) {
            // 定位成功
            if(null != tencentLocation.getPoiList() && tencentLocation.getPoiList().size() > 0 && classRoomPresenter != null){
                // Success with at least one POI sends the Tencent coordinates with the first POI's
                // address, name and catalog; a successful fix with an empty POI list sends
                // nothing.
                classRoomPresenter.postGpsAuthenication(String.valueOf(tencentLocation.getLongitude()),
                        String.valueOf(tencentLocation.getLatitude()),
                        tencentLocation.getPoiList().get(0).getAddress(),  //地址
                        tencentLocation.getPoiList().get(0).getName(),   //名称
                        tencentLocation.getPoiList().get(0).getCatalog(),  //一环环境
                        classId,
                        studentId);
            }
        } else if(4 == error || 404 == error){
            // 腾讯定位不可用时改用系统定位结果
            if(location != null && classRoomPresenter != null)
                classRoomPresenter.postGpsAuthenication(String.valueOf(location.getLongitude()),
                        String.valueOf(location.getLatitude()),
                        "system_get",  //地址
                        "system_get",  //名称
                        "system_get",  //一环环境
                        classId,
                        studentId);
        } else {
            LogUtil.i("GPS获取失败");
            // 定位失败
            if(classRoomPresenter != null)
                classRoomPresenter.postGpsAuthenication("0", "0","error", reason, "" + error, classId, studentId);
        }
    }
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * 获取最近的数据
     */
    public void getNoticeRecentTimeDeta(int time){
        // Scans from the end of the list and keeps the last entry, in list order, whose time_begin
        // is strictly below time and whose style is not "2". For example, with begins 10, 20 and
        // 30 and time 25, it picks 20. The result is only stored in mTeachContentBean and is not
        // shown; a non-numeric time_begin makes parseInt throw.
        LogUtil.d("获取最新提示数据");
        for(int i = teachContentBeans.size()-1; i >=0; i--) {
            isAgainPrompt = false;
            if (Integer.parseInt(teachContentBeans.get(i).getTime_begin()) < time){
                if(!teachContentBeans.get(i).getDisplay_style().equals("2")) {
                    mTeachContentBean = teachContentBeans.get(i);
                    break;
                }
            }
        }
    }

    //从服务器拉取数据
    public void getClassNotice(ClassRoomPresenter classRoomPresenter, String classId,final int time){

        if(classRoomPresenter != null)
            classRoomPresenter.getClassNotice(classId, new IBaseView<ClassNoticBean>() {
                @Override
                public void succeed(ClassNoticBean classNoticBean) {
                    // A null or empty teach list leaves the previously loaded list in place.
                    if(classNoticBean.getTeach_content() != null && classNoticBean.getTeach_content().size() > 0) {
                        teachContentBeans = classNoticBean.getTeach_content();
                        getNoticeRecentTimeDeta(time);
                    }
                    if (classNoticBean.getCheck_content() != null && classNoticBean.getCheck_content().getProbability() != null){
                        checkContentBean = classNoticBean.getCheck_content(); //获取点击精神状态数据
                        Random random = new Random();
                        // i falls in 1..100, and the test is strictly "less than". With a
                        // probability of "30", only i = 1..29 create an event, which is 29 chances
                        // in 100.
                        int i = random.nextInt(100) + 1;
                        LogUtil.d("—————————随机数—————————"+i);
                        LogUtil.d("—————————概率—————————"+checkContentBean.getProbability());
                        if (i < Integer.parseInt(checkContentBean.getProbability())){  //如果随机出的数小于推过来的概率值，就生成提示事件
                            int intBegin = Integer.parseInt(checkContentBean.getTime_begin());
                            int intEnd = Integer.parseInt(checkContentBean.getTime_end());
                            // Picks a time from time_begin to time_end inclusive; for example, 60
                            // and 120 give 60..120. time_end must not be below time_begin, or
                            // nextInt receives a non-positive bound and throws.
                            checkTime = random.nextInt(intEnd-intBegin+1)+intBegin; //生成一个随机的时间
                            LogUtil.d("—————————随机时间—————————"+checkTime);
                        }
                    }

                }
                @Override
                public void error(String e) {
                    LogUtil.d("失败原因：" + e);
                }
            });
    }
    public void setIsAgainPrompt(boolean isAgainPrompt){
        this.isAgainPrompt = isAgainPrompt;
    }
    /**
     * 销毁提示窗口
     */
    public void dismissView(){
        if(classroomPromptView != null){
            classroomPromptView.dismissView();
        }
    }

    /**
     * 展开精神状态按钮动画
     */
    public void showJD(int time, final TextView tv_jd) {
        // Needs the caller to pass every integer time, because the tests use equality. With
        // checkTime 75 and disappear 10, the button expands to 90 px at 75, collapses at 85, and
        // is forced to height 0 from 86 on.
        if (checkContentBean != null && checkContentBean.getProbability() != null) {
            if (time == checkTime) {
                tv_jd.setText(checkContentBean.getMessage());
                goAnimation(0, 90, tv_jd);
            }
            if (time == checkTime + Integer.parseInt(checkContentBean.getDisappear())) {
                goAnimation(90, 0, tv_jd);
            }
            if (time > checkTime + Integer.parseInt(checkContentBean.getDisappear())) {
                tv_jd.getLayoutParams().height = 0;
                tv_jd.requestLayout();
            }
        }
    }
    /**
     * Shows every entry whose time_begin equals time. Entries with style "2" are kept in a
     * separate field, but both kinds go through showNoticeDialog.
     */
    public void shouTS(int time, Activity context){
        if(teachContentBeans.size() > 0) {
            for (ClassNoticBean.TeachContentBean teachContentBean : teachContentBeans) {   //根据进入教室时间显示提示信息
                if (Integer.parseInt(teachContentBean.getTime_begin()) == time) {
                    if(!teachContentBean.getDisplay_style().equals("2")) {
                        mTeachContentBean = teachContentBean;
                        showNoticeDialog(context, mTeachContentBean);
                    } else {
                        mTeachContentBeanToast = teachContentBean;
                        showNoticeDialog(context, mTeachContentBeanToast);
                    }
                }
            }
            if(isAgainPrompt){
                getNoticeRecentTimeDeta(time);
            }
        }
    }

    /**
     * 弹出通知提示框
     */
    private void showNoticeDialog(Activity context, ClassNoticBean.TeachContentBean noticBean) {
        // A non-"2" prompt always replaces the current view. A style "2" prompt is dropped while
        // the current view reports getisPromptView() == 1.
        if(noticBean == null)
            return;
        if(classroomPromptView != null) {
            if(!noticBean.getDisplay_style().equals("2")){
                classroomPromptView.dismissView();
            } else{
                if(classroomPromptView.getisPromptView() == 1) //如果是toast类型，不要弹窗提示
                    return;
            }
        }
        if(noticBean.getMessage_list() != null) {
            // disappear is read as seconds and passed in milliseconds, so "5" becomes 5000.
            classroomPromptView = new ClassroomPromptView(context, noticBean.getMessage_list(), Integer.parseInt(noticBean.getDisappear()) * 1000, Integer.parseInt(noticBean.getDisplay_style()),
                    new ClassroomPromptView.IDialogCloseView() {
                        @Override
                        public void onClose() {
                        }
                    });
            classroomPromptView.show();
        }
    }

    /**
     * 动画
     * @param start
     * @param end
     */
    private void goAnimation(int start, int end, final TextView textView){
        // Animates the view's layout height in pixels from start to end over 800 ms, requesting a
        // layout on every frame.
        ValueAnimator animator = ValueAnimator.ofInt(start,end).setDuration(800) ;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue() ;
                textView.getLayoutParams().height = value;
                textView.requestLayout();
            }
        });
        animator.start();
    }
}
