/*
 * Supplies a shared abstract activity base: a layout-resource setContentView triggers a fixed
 * sequence of four subclass hooks, and EventBus handlers respond to student calls, forced logout,
 * network loss and class cancellation. A chain of LinkTask steps decides whether to enter the
 * classroom, checking SDK login, course details, and camera and microphone permissions in turn.
 * Helpers for toasts, dialogs and one reused progress dialog are shared by subclasses and by that
 * chain. Each instance registers with EventBus in onCreate and unregisters in onDestroy, which
 * also clears the pending classroom chain and stops any call sound.
 */
package com.renratra.pnlclass_teacher.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.example.miaokecloudbasicandroid.im.AgroaSignalModel;
import com.example.miaokecloudbasicandroid.im.ImManagement;
import com.example.miaokecloudbasicandroid.im.TencentIMModel;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.just_for_this_project.util.CallPhoneUtil;
import com.renratra.pnlclass_teacher.other.linktask.LinkTask;
import com.renratra.pnlclass_teacher.other.music.PlayerAudio;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.ActivityLauncher;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppStrUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.utils.DialogUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.ToastBottomCompat;
import com.renratra.pnlclass_teacher.other.utils.ToastCenterCompat;
import com.renratra.pnlclass_teacher.other.utils.ToastCompat;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.other.widgets.ToastDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.WindowDialogNew;
import com.renratra.pnlclass_teacher.presenter.MainPresenter;
import com.renratra.pnlclass_teacher.presenter.MyCoursePresenter;
import com.renratra.pnlclass_teacher.presenter.UserPresenter;
import com.renratra.pnlclass_teacher.view.classroom.ClassRoomActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.renratra.pnlclass_teacher.view.iview.IDialogView;
import com.renratra.pnlclass_teacher.yunketang.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/*
 * 所有界面的基类，需要监听网络的，需要重写activityNoNewWork监听类,不需要用的retrun
 * 注意：每次有新界面，要监听offine类，也就是下线操作。
 * dialog封装   没有加dialog尽量不加
 * 界面模型  MVP
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * 上下文对象
     **/
    protected Activity mContext;

    /**
     * One progress dialog shared by every showProgress variant and dismissed by
     * hideProgressDialog; it is built on first use, so its first cancelable setting comes from
     * whichever variant runs first.
     */
    private ToastDialog toastDialog;
    /**
     * Set to 1 while a forced-logout notice is pending so repeated offline events on this instance
     * return early; it goes back to 0 only when a button in that notice is pressed.
     */
    int isShowDialog = 0;
    /**
     * The toast helpers are created in onCreate, so toast, centerToast and bottomToast depend on
     * onCreate having run first.
     */
    private ToastCompat toastCompat;
    private ToastBottomCompat bottomCompat;
    private ToastCenterCompat centerCompat;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering here means every subclass instance receives the studentCall, offline,
        // nonetwork and class_cancel events until onDestroy unregisters it.
        super.onCreate(savedInstanceState);
        mContext = this;
        // 注册
        EventBus.getDefault().register(this);
        toastCompat = new ToastCompat();
        centerCompat = new ToastCenterCompat();
        bottomCompat = new ToastBottomCompat();
        // Applied to every screen that extends this class.
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
    }

    @Override
    protected void onDestroy() {
        // Clears the chain from the most recent joinClassRoom call before teardown; the field
        // holds only that latest chain.
        if(linkTask!= null){
            linkTask.clearQueue();
        }
        super.onDestroy();
        // 取消注册
        EventBus.getDefault().unregister(this);
        // Stops a call sound that is still playing if the screen closes while the student-call
        // dialog is up.
        if(playerAudio != null){
            playerAudio.stopPlayer();
        }
    }

    /**
     * Every layout-resource setContentView runs init right after inflation, so the hooks run in a
     * fixed order: getIntentData, initView, bindEvent, loadData. The overloads that take a View do
     * not trigger init.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        init();
    }

    public void init() {
        getIntentData();
        initView();
        bindEvent();
        loadData();
        // A leftTv view is optional; when the layout has one, it acts as a back button and goes
        // through onBackPressed.
        View leftTv = findViewById(R.id.leftTv);
        if(leftTv != null){
            leftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

    }

    public void setTitle(String titleStr) {
        // The layout must contain titleTv whenever a non-null title is passed, because the view is
        // used without a null check; a null title leaves the text unchanged.
        TextView titleTv = findViewById(R.id.titleTv);
        if(titleStr != null){
            titleTv.setText(titleStr);
        }
    }

    /**
     * Runs after getIntentData, so fields read from the intent are already set when the views are
     * built.
     */
    public abstract void initView();

    /**
     * 事件绑定
     */
    public abstract void bindEvent();

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 获取数据
     */
    public abstract void getIntentData();

    @Override
    public void onBackPressed() {
        // Back only finishes this activity, both for the system back key and for the leftTv
        // button, unless a subclass overrides it.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes every permission result to AppPermissionUtil, which issued the requests in
        // joinClassRoom and in the network dialog along with their listeners.
        AppPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Handles a studentCall event carrying a classId. It returns at once unless this activity is
     * running and is neither the login nor the classroom screen. Otherwise it plays the call sound
     * and shows a full-width, non-cancelable dialog whose join button starts joinClassRoom.
     */
    @Subscriber(tag = "studentCall")
    public void showStudentCallDialog(final String classId) {
        if(!AppUtil.isActivityRunning(this, getClass().getName()) || getClass().getName() == LoginActivity.class.getName()){
            return;
        }
        if(getClass().getName() == ClassRoomActivity.class.getName()){
            return;
        }
        // The player is created once per activity and kept in a field, so onDestroy and both
        // dialog buttons can stop it.
        if(playerAudio == null){
            playerAudio = new PlayerAudio(this);
        }
        playerAudio.startPlayer(com.renratra.pnlclass_teacher.R.raw.student_call_teacher,false);
        View view = View.inflate(this, com.renratra.pnlclass_teacher.R.layout.dialog_student_call_me, null);
        final Dialog dialog = new Dialog(this, com.renratra.pnlclass_teacher.R.style.ios_bottom_dialog);
        /*获取屏幕宽度*/
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        // The content is sized to the full display width with wrapped height.
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(false);
        dialog.show();
        ImageView imageView = view.findViewById(com.renratra.pnlclass_teacher.R.id.cancelIv);
        Button joinClassRoomBtn = view.findViewById(com.renratra.pnlclass_teacher.R.id.joinClassRoomBtn);
        joinClassRoomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins with no callback, IsDetail false and IsNewStudent 0; the dialog closes and
                // the sound stops immediately while the join chain keeps running.
                joinClassRoom(classId, null, false, 0);
                dialog.cancel();
                playerAudio.stopPlayer();
            }
        });
        //关闭
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                playerAudio.stopPlayer();
            }
        });
        if(getClass().getName() == ClassRoomActivity.class.getName()){
            joinClassRoomBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Runs eight LinkTask steps in order, and each step hands off only by calling next.next; a
     * step that never calls it ends the chain there. The optional iBaseView receives error on the
     * failure paths and succeed just before ClassRoomActivity starts. A progress dialog is shown
     * first and hidden on the failure paths and after the course details load.
     */
    public void joinClassRoom(final String classId, final IBaseView<String> iBaseView, final boolean IsDetail,final int IsNewStudent){
        showProgressDialog("加载教室资源中...");
        final String error = "教室连接异常，请联系教务";
        final MainPresenter mainPresenter = new MainPresenter();
        final MyCoursePresenter myCoursePresenter = new MyCoursePresenter();
        // Replaces any earlier chain held in the field, so onDestroy clears only the newest one.
        linkTask = new LinkTask();
        //延时跳转教室
        linkTask.start(new LinkTask.Task() {
            @Override
            public void task(final LinkTask.Next next, Object data) {
                // If either SDK login flag is already set, the chain moves on at once; otherwise
                // it waits two seconds on a Handler bound to the calling thread's looper and then
                // moves on anyway, leaving the recheck to the next step.
                if(AgroaSignalModel.getInstance().isAgoraLogin || TencentIMModel.getInstance().isLiteavLogin){
                    next.next("");
                }else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            next.next("");
                        }
                    }, 2 * 1000);
                }
            }
        }).next(new LinkTask.Task() {    //异常弹窗
            @Override
            public void task(LinkTask.Next next, Object data) {
                // After the wait, if neither login flag is set, the chain stops here with the
                // error dialog, whose two buttons do nothing.
                if(!AgroaSignalModel.getInstance().isAgoraLogin && !TencentIMModel.getInstance().isLiteavLogin){
                    hideProgressDialog();
                    dialogNotCancelWithTitle("温馨提示", error, "知道了", "取消", new IDialogTwoView() {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    if(iBaseView != null){
                        iBaseView.error("");
                    }
                }else {
                    next.next("");
                }
            }
        }).next(new LinkTask.Task() {
            @Override
            public void task(LinkTask.Next next, Object data) {
                // The two flags are sent as 1 or 0, with classId parsed by AppStrUtil.str2Int; the
                // chain continues on both success and error, so this report never blocks entry.
                int isAgoraLogin = AgroaSignalModel.getInstance().isAgoraLogin?1:0;
                int isLiteavLogin = TencentIMModel.getInstance().isLiteavLogin?1:0;
                mainPresenter.saveSDKLoginStatus(AppStrUtil.str2Int(classId), 0, 0, isAgoraLogin, isLiteavLogin, new IBaseView<Boolean>() {
                    @Override
                    public void succeed(Boolean b) {
                        next.next("");
                    }

                    @Override
                    public void error(String error) {
                        next.next("");
                    }
                });
            }


        }).next(new LinkTask.Task() {
            @Override
            public void task(LinkTask.Next next, Object data) {
                // The fetched course is stored in the courseBean field because the last step
                // serializes it into the classroom intent. The chain stops with the error dialog
                // when both getAgoraSmallOpen and getLiteavSmallOpen are 0, and with a toast when
                // the result is null.
                myCoursePresenter.getClassDetail(classId, new IBaseView<CourseBean>() {
                    @Override
                    public void succeed(CourseBean courseBean) {
                        if(courseBean != null){
                            BaseActivity.this.courseBean = courseBean;
                            if(courseBean.getAgoraSmallOpen() == 0 && courseBean.getLiteavSmallOpen() == 0){
                                hideProgressDialog();
                                if(iBaseView != null){
                                    iBaseView.error("");
                                }
                                dialogNotCancelWithTitle("温馨提示", error, "知道了", "取消", new IDialogTwoView() {
                                    @Override
                                    public void onSure() {

                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                            }else{
                                next.next("");
                            }
                        }else{
                            toast("获取课程信息失败!", com.renratra.pnlclass_teacher.R.mipmap.ic_prompt);
                            if(iBaseView != null){
                                iBaseView.error("");
                            }
                        }
                        // Reached on every success path, including after next.next has already
                        // handed off to the camera step.
                        hideProgressDialog();
                    }

                    @Override
                    public void error(String errorString) {
                        hideProgressDialog();
                        toast(errorString, com.renratra.pnlclass_teacher.R.mipmap.ic_prompt);
                        if(iBaseView != null){
                            iBaseView.error("");
                        }
                    }
                });
            }
        }).next(new LinkTask.Task() {
            @Override
            public void task(final LinkTask.Next next, Object data) {
                //拍摄人像
                AppPermissionUtil.requestPermissions(BaseActivity.this, 2007, new String[]{Manifest.permission.CAMERA}, new AppPermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        next.next(true);
                    }

                    @Override
                    public void onPermissionDenied() {
                        next.next(false);
                    }
                });
            }
        }).next(new LinkTask.Task() {
            @Override
            public void task(final LinkTask.Next next, Object data) {
                // Unboxes the Boolean from the previous step. When the camera is refused, onSure
                // still continues the chain, while cancel opens this app's system settings page
                // and leaves the chain stopped; iBaseView.error is reported in both cases.
                boolean cameraPer = (boolean) data;
                if(cameraPer){
                    next.next("");
                }else {
                    dialog("视频通话和指法指导功能需要开启摄像头权限才能正常使用，建议您启用摄像头权限。", "去设置", "忽略", new IDialogTwoView() {
                        @Override
                        public void onSure() {
                            next.next("");
                        }

                        @Override
                        public void cancel() {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        }
                    });
                    if(iBaseView != null){
                        iBaseView.error("");
                    }
                }
            }
        }).next(new LinkTask.Task() {
            @Override
            public void task(LinkTask.Next next, Object data) {
                //录制声音
                AppPermissionUtil.requestPermissions(BaseActivity.this, 2008, new String[]{Manifest.permission.RECORD_AUDIO}, new AppPermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        next.next(true);
                    }
                    @Override
                    public void onPermissionDenied() {
                        dialog("教室里有语音通话，需要开启录音权限。");
                        if(iBaseView != null){
                            iBaseView.error("");
                        }
                    }
                });
            }
        }).next(new LinkTask.Task() {
            @Override
            public void task(LinkTask.Next next, Object data) {
                if(iBaseView != null){
                    iBaseView.succeed("");
                }
                Intent intent = new Intent(BaseActivity.this, ClassRoomActivity.class);
                Bundle bundle = new Bundle();
                // When this screen is CurriculumRequirementActivity, IsDetail is forced to true
                // and class_toRequirement is posted; any other screen passes the caller's
                // IsDetail.
                if(BaseActivity.this.getClass().getName() == CurriculumRequirementActivity.class.getName()){
                    EventBus.getDefault().post("", "class_toRequirement");
                    bundle.putBoolean("IsDetail", true);
                }else{
                    bundle.putBoolean("IsDetail", IsDetail);
                }
                bundle.putString("classBeanJson", JsonUtil.getJsonString(courseBean));
                bundle.putInt("isNewStudent", IsNewStudent);
                intent.putExtras(bundle);
                // Starts the activity for a result with ClassRoomActivity.CLASS_ROOM_RESULT as the
                // request code; the course goes in as JSON under classBeanJson and IsNewStudent
                // under isNewStudent.
                startActivityForResult(intent, ClassRoomActivity.CLASS_ROOM_RESULT);
            }
        });
    }


    private void callClientServer() {
        // Dials through CallPhoneUtil using the help phone number from the stored user data.
        CallPhoneUtil.callClientServer(this, UserinfoUtil.getUserData(this).getHelpPhone());
    }


    /*
     ************************************************************
     ****************************仅仅只有这个界面监听下线信息****************************
     ************************************************************
     */
    @Subscriber(tag = "offline")
    public void offline(String platreason) {
        // Only the first offline event goes through while the flag is 1; each activity instance
        // keeps its own flag.
        if(isShowDialog == 1){
            return;
        }
        isShowDialog = 1;
        // Every instance that receives the event logs out through UserPresenter and all IM SDKs.
        // The notice appears only when this screen, or a Flutter container, is running and this is
        // not the login screen; otherwise the flag stays 1.
        new UserPresenter().cancellation(this);
        //如果应用在前台就弹出，不然等待进入login界面
        ImManagement.getInstance().logoutAllSDK(MApplication.getInstance().getChatManager().getRtmClient());
        if((AppUtil.isActivityRunning(this, getClass().getName())|| AppUtil.isFlutter(this, BoostFlutterActivity.class.getName())) && getClass().getName() != LoginActivity.class.getName()){
            // Saves isShoveOut in the app config before the notice appears. Both buttons do the
            // same thing: they restart at LoginActivity in a fresh task that clears the back
            // stack, then reset the flag.
            AppConfigFileImpl.saveParams(MApplication.getInstance(), "isShoveOut", true);
            dialogNoCancelBtnNoCancelWithTitle("下线通知", "您的账号已在其他设备登陆,您将无法正常上课,请退出重新登录!", "重新登录", new IDialogTwoView() {
                @Override
                public void onSure() {
                    Intent intent =new Intent(BaseActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    BaseActivity.this.startActivity(intent);
                    isShowDialog = 0;
                }

                @Override
                public void cancel() {
                    Intent intent =new Intent(BaseActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    BaseActivity.this.startActivity(intent);
                    isShowDialog = 0;
                }
            });
        }
    }
    /**
     * The network-loss dialog is built once per activity on the first nonetwork event and reused
     * afterwards.
     */
    WindowDialogNew baseDialog;

    @Subscriber(tag = "nonetwork")
    public void activityNoNewWork(String no) {
        // The value no shows the dialog and any other value dismisses it if it exists; login and
        // classroom screens and activities that are not running are skipped.
        if(no.equals("no")){
            if(!AppUtil.isActivityRunning(this, getClass().getName()) || getClass().getName() == LoginActivity.class.getName()){
                return;
            }
            if(getClass().getName() == ClassRoomActivity.class.getName()){
                return;
            }
            if(baseDialog == null){
                baseDialog = new WindowDialogNew.Builder(this)
                        .setCancelable(false)
                        .setCloseButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseDialog.dismiss();
                            }
                        })
                        .setNegativeButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Calling requires a phone-capable device, a SIM card and the
                                // CALL_PHONE permission (request code 2020); each failed check
                                // only shows a toast.
                                if(AppUtil.isPhoneDevice(BaseActivity.this)){
                                    if(AppUtil.hasSimCard(BaseActivity.this)){
                                        AppPermissionUtil.requestPermissions(BaseActivity.this, 2020, new String[]{Manifest.permission.CALL_PHONE}, new AppPermissionUtil.OnPermissionListener() {
                                            @Override
                                            public void onPermissionGranted() {
                                                String url = "tel:" + UserinfoUtil.getUserData(BaseActivity.this).getHelpPhone();
                                                Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse(url));
                                                // Rechecks the permission just before starting the
                                                // ACTION_CALL intent, which needs it; without the
                                                // permission the tap does nothing further.
                                                if(ActivityCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                                                    return;
                                                }
                                                startActivity(phoneIntent);
                                            }

                                            @Override
                                            public void onPermissionDenied() {
                                                toast("用户没有拨打电话权限");
                                            }
                                        });
                                    }else{
                                        toast("当前无sim卡!");
                                    }
                                }else{
                                    toast("当前设备不是通话设备");
                                }
                                // Dismissed right after the request is made, before the permission
                                // result arrives.
                                baseDialog.dismiss();
                            }
                        })
                        .setPositiveButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseDialog.dismiss();
                                // Closes the dialog and opens the help screen for a broken
                                // network.
                                Intent intent = new Intent(BaseActivity.this, NetBrokenHelpActivity.class);
                                startActivity(intent);

                            }
                        }).create();
            }
            baseDialog.show();
        }else{
            if(baseDialog != null)
                baseDialog.dismiss();
        }
    }


    /*
     ************************************************************
     ******************课程取消（下线），所有界面进行监听*****************
     ************************************************************
     */
    @Subscriber(tag = "class_cancel")
    public void classCanceled(String msg){
        // Shows the event text through dialog(String) with no foreground check, unlike the other
        // handlers.
        dialog(msg);
    }

    /*
     ************************************************************
     ****************************网络是否可用*****************************
     ************************************************************
     */
    public boolean isNetworkAvailable() {
        return AppUtil.isNetworkAvailable(this);
    }

    /////////////////////////////////////////
    ////////////////toast/////////////////////
    ////////////////////////////////////
    public void toast(String message) {
        // If showing throws, as it does on a thread without a Looper, the toast is shown from the
        // main thread instead.
        try {
            toastCompat.showToast(this, message, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            runOnUiThread(() -> toastCompat.showToast(this, message, Toast.LENGTH_SHORT));
        }
    }

    public void centerToast(String message) {
        try {
            centerCompat.showCenterToast(this, message, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            runOnUiThread(() -> centerCompat.showCenterToast(this, message, Toast.LENGTH_SHORT));
        }
    }

    /**
     * This icon variant goes through ToastUtils and has no fallback to the UI thread, unlike
     * toast(String).
     */
    public void toast(String message, int resId) {
        ToastUtils.makeText(this, resId, message, ToastUtils.LENGTH_SHORT).show();
    }

    public void bottomToast(String message){
        // Has no fallback to the UI thread, unlike toast(String) and centerToast.
        bottomCompat.showBottomToast(this,message,Toast.LENGTH_SHORT);
    }
    /**
     * Same as the icon variant, but also passes toastDismiss to ToastUtils.
     */
    public void toast(String message, int resId, ToastUtils.ToastDismiss toastDismiss) {
        ToastUtils.makeText(this,resId, message,ToastUtils.LENGTH_SHORT, toastDismiss).show();
    }

    /////////////////////////////////////////
    ////////////////dialog/////////////////////
    ////////////////////////////////////
    public void dialog(String message) {
        DialogUtil.dialogNoCancelStyleThree(this, message);
    }

    public void dialog(String message, IDialogView dialogView) {
        DialogUtil.dialogNoCancelStyleThree(this, message, dialogView);
    }

    public void dialog(String message, String positiveTitle, IDialogView dialogView) {
        DialogUtil.dialogStyleTwo(this, message, positiveTitle, dialogView);
    }
    public void dialog(String message, String top, String positiveTitle, IDialogTwoView twoView) {
        DialogUtil.dialogStyleTwo(this, message, top, positiveTitle, twoView);
    }

    public void dialogNotCancel(String message, String top, String positiveTitle, IDialogTwoView twoView) {
        DialogUtil.dialogNoCancelStyleTwo(this, message, top, positiveTitle,twoView);
    }

    /**
     * joinClassRoom uses this for its connection error dialogs and passes empty callbacks.
     */
    public void dialogNotCancelWithTitle(String titleStr, String message, String topBtn, String bottomBtn, IDialogTwoView twoView) {
        DialogUtil.dialogNoCancelStyleOne(this, titleStr, message, topBtn, bottomBtn,twoView);
    }

    /**
     * offline uses this; only one button text is passed, yet the offline handler implements both
     * IDialogTwoView callbacks.
     */
    public void dialogNoCancelBtnNoCancelWithTitle(String titleStr, String message, String topBtn, IDialogTwoView twoView) {
        DialogUtil.dialogNoCancelBtnNoCancelStyleOne(this, titleStr, message, topBtn, twoView);
    }

    public void dialogNotCancelYS(IDialogTwoView twoView) {
        DialogUtil.dialogNoCancelStyleYS(this, twoView);
    }
    public void dialogSwitchClass(final String classId, String content, String top, IDialogTwoView iDialogTwoView) {
        DialogUtil.dialogSwitchClass(this, iDialogTwoView);
    }

    /////////////////////////////////////////
    ////////////////progress dialog/////////////////////
    ////////////////////////////////////
    public void showProgressUnCancelableDialog(String message) {
        // Makes the shared dialog non-cancelable only when this method builds it; if another
        // variant built it first, the earlier setting remains. Any exception while building or
        // showing is swallowed.
        try {
            if(toastDialog == null) {
                toastDialog = new ToastDialog.Builder(this)
                        .setCancelable(false)
                        .create();
            }
            toastDialog.setMessage(message, com.renratra.pnlclass_teacher.R.mipmap.ic_upload);
            toastDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * joinClassRoom uses this. It builds the shared dialog as cancelable if none exists, but it
     * does not reset an existing one, so after showClassProgressDialog the dialog stays
     * non-cancelable.
     */
    public void showProgressDialog(String message) {
        try {
            if(toastDialog == null) {
                toastDialog = new ToastDialog.Builder(this)
                        .setCancelable(true)
                        .create();
            }
            toastDialog.setMessage(message, com.renratra.pnlclass_teacher.R.mipmap.ic_upload);
            toastDialog.show();
        } catch (Exception e) {
        }
    }

    public void showClassProgressDialog(String message) {
        try {
            if(toastDialog == null) {
                toastDialog = new ToastDialog.Builder(this)
                        .setCancelable(true)
                        .create();
            }
            // Always makes the dialog non-cancelable, even right after building it as cancelable.
            toastDialog.setCancelable(false);
            toastDialog.setMessage(message, com.renratra.pnlclass_teacher.R.mipmap.ic_upload);
            toastDialog.show();
        } catch (Exception e) {
        }
    }

    public void showProgressDialog(String message, int resId) {
        if(toastDialog == null) {
            toastDialog = new ToastDialog.Builder(this)
                    .setCancelable(true)
                    .create();
        }
        // setMessage sits outside the try block, so only a failure in show is swallowed here.
        toastDialog.setMessage(message, resId);
        try {
            toastDialog.show();
        } catch (Exception e) {
        }
    }

    public void showProgressDialog(String message, int resId, boolean cancelable) {
        if(toastDialog == null) {
            // Built without a cancelable setting, which the next line supplies on every call.
            toastDialog = new ToastDialog.Builder(this)
                    .create();
        }
        toastDialog.setCancelable(cancelable);
        toastDialog.setMessage(message, resId);
        try {
            toastDialog.show();
        } catch (Exception e) {
        }
    }

    public void hideProgressDialog() {
        // Does nothing when no progress dialog has been built, and a failing dismiss is ignored.
        if(toastDialog != null) {
            try {
                toastDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    ////////////////////////////////////////////////////////////////
    ///////////////////////////Activity 结束语//////////////////////////
    ////////////////////////////////////////////////////////////////
    public static void finishActivity(Context context) {
        // The static and instance forms both delegate to ActivityLauncher; the instance form
        // passes this activity.
        ActivityLauncher.finishActivity(context);
    }
    public void finishActivity() {
        ActivityLauncher.finishActivity(this);
    }

    /**
     * The two launcherResult overloads differ in argument order. This one takes the request code
     * first, then a target class and extras; the other takes a context, a code and a ready Intent.
     */
    public static void launcherResult(int requestCode, Context context, Class<? extends Activity> clazz, Bundle extras) {
        ActivityLauncher.launcherResult(requestCode, context, clazz, extras);
    }
    public static void launcherResult(Context context, int requestCode, Intent intent){
        ActivityLauncher.launcherResult(context, requestCode, intent);
    }
    public static void launcher(Context context, Class<? extends Activity> clazz, Bundle extras) {
        ActivityLauncher.launcherExtras(context, clazz, extras);
    }
    public void launcher(Class<? extends Activity> clazz, Bundle extras) {
        ActivityLauncher.launcherExtras(this, clazz, extras);
    }


    /**
     * The Class<?> overloads launch without extras through activityLauncher, while the Class<?
     * extends Activity> overloads take a Bundle.
     */
    public static void launcher(Context context, Class<?> clazzTo) {
        ActivityLauncher.activityLauncher(context, clazzTo);
    }

    public void launcher(Class<?> clazzTo) {
        ActivityLauncher.activityLauncher(this, clazzTo);
    }

    /**
     * Shared by the student-call dialog and onDestroy.
     */
    private PlayerAudio playerAudio;
    /**
     * Set by the course-detail step of joinClassRoom and read by its final step; a later join
     * overwrites it.
     */
    private CourseBean courseBean;
    private LinkTask linkTask;

}
