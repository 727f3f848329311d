/*
 * Hosts the teacher's main screen: a home tab and a service tab shown as fragments in one
 * container, plus a slide-in banner for order-grabbing notices. onCreate selects the home tab,
 * cleans old log files, then starts several independent jobs: fetching the public IP, checking
 * whether the account is logged in elsewhere, reporting push registration, and a
 * face-authentication step that hands off to a one-time device check. Push payloads arrive through
 * launch intents, new intents, a pending value held by MApplication and the pushConten EventBus
 * tag, and all of them reach pushContentMessage. That method routes each payload to a screen, an
 * EventBus tag or a system notification. The isShoveOut config flag is shared by the login check,
 * the version cleanup and push routing.
 */
package com.renratra.pnlclass_teacher.view;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.RomUtils;
import com.coloros.mcssdk.PushManager;
import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.igexin.sdk.GTServiceManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassCancelBean;
import com.renratra.pnlclass_teacher.bean.IsLoginBean;
import com.renratra.pnlclass_teacher.bean.PushBean;
import com.renratra.pnlclass_teacher.bean.PushMsg;
import com.renratra.pnlclass_teacher.bean.PushNewMessageBean;
import com.renratra.pnlclass_teacher.bean.UnNewH5UrlBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.file.AppConfigFile;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.just_for_this_project.util.CallPhoneUtil;
import com.renratra.pnlclass_teacher.other.just_for_this_project.util.DownloadMusicVideoManage;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppExitEventUtil;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;
import com.renratra.pnlclass_teacher.other.utils.AppIntentUtil;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonTools;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.CourseSummaryDialog;
import com.renratra.pnlclass_teacher.other.widgets.FaceDetectionDialog;
import com.renratra.pnlclass_teacher.other.widgets.check_device_dialog.CheckDeviceDialogViewNew;
import com.renratra.pnlclass_teacher.presenter.ActivityConfigPresenter;
import com.renratra.pnlclass_teacher.presenter.CommonSettingsPresenter;
import com.renratra.pnlclass_teacher.presenter.MainPresenter;
import com.renratra.pnlclass_teacher.presenter.PushPresenter;
import com.renratra.pnlclass_teacher.presenter.SplashPresenter;
import com.renratra.pnlclass_teacher.presenter.UnNewH5UrlPresenter;
import com.renratra.pnlclass_teacher.view.fragment.HomeFragment;
import com.renratra.pnlclass_teacher.view.fragment.ServiceFragment;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.renratra.pnlclass_teacher.view.iview.IDialogView;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 首页
 */

public class HomeActivity extends BaseActivity {

    /**
     * Assigned in getIntentData and used by every setTabSelection call; onDestroy clears it.
     */
    private FragmentManager fragmentManager;
    /**
     * Cached user record; updatePushClientId and childCliendUpdate reload it from UserinfoUtil
     * before reading the uid, so it reflects the latest stored login.
     */
    private UserBean userBean;
    private CommonSettingsPresenter commonSettingsPresenter;
    private ActivityConfigPresenter activityConfigPresenter;
    private MainPresenter mainPresenter;
    private PushPresenter pushPresenter;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
     * because unregistering a receiver that was never registered throws.
     */
    private BroadcastReceiver myNetReceiver;

    private ImageView ivMy;
    private ImageView ivMail;
    private TextView tvRed;
    private ImageView ivQiangdan;
    /**
     * Expanded order-grabbing banner; while it is shown ivQiangdan is gone, and the two swap
     * visibility through startQiangdanAnim and endQiangDanAnim.
     */
    private ConstraintLayout clExpand;
    private TextView tvQiangdan;
    private ImageView ivStudent;
    private TextView tvLook;
    private ImageView ivDelete;
    /**
     * Created lazily on the first selection of its tab and afterwards only hidden or shown, so its
     * state survives tab switches.
     */
    private HomeFragment homeFragment;
    private ServiceFragment serviceFragment;
    private TextView tvHome;
    private TextView tvService;
    private View viewHome;
    private View viewService;

    /**
     * Tab click targets; clicking calls setTabSelection with 0 for home and 1 for service.
     */
    private View clHome;
    private View clService;

    private boolean mLoginJustak = false;
    private int loginIntentCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
        // Uses fragmentManager and the tab views, so those must already be assigned when onCreate
        // reaches this point.
        setTabSelection(0);
        // 监听网络变化，断网时发出nonetwork事件
        myNetReceiver = new NetWorkReceiver();
        // Connectivity broadcasts drive NetWorkReceiver, which posts has or no on the nonetwork
        // tag.
        registerReceiver(myNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        //清理标记文件和过大的日志文件
        try {
            // The mark file is deleted on every launch, whatever its size.
            AppFileUtil.removeFile(AppFileConstants.MARK_RECORD_DIR + "mark.txt");
            // Each agora log is deleted only once it exceeds 512 KB; a 600 KB file is removed,
            // while a 300 KB file is kept and goes on growing.
            if (AppFileUtil.getFileOrFilesSize(AppFileConstants.API_LOG_PATH + "agora.txt", AppFileUtil.SIZETYPE_KB) > 512.0) {
                AppFileUtil.removeFile(AppFileConstants.API_LOG_PATH + "agora.txt");
            }
            if (AppFileUtil.getFileOrFilesSize(AppFileConstants.API_LOG_PATH + "agora_rtc.txt", AppFileUtil.SIZETYPE_KB) > 512.0) {
                AppFileUtil.removeFile(AppFileConstants.API_LOG_PATH + "agora_rtc.txt");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        // Several of these calls answer through callbacks, so their results should not be assumed
        // to arrive before the later steps run.
        getNetIp();
        isHasLogin();
        initOperatingActivity();
        detectionFace();
        updatePushClientId();
        // Handles a push payload carried by the launching intent, if there is one.
        pushContent(getIntent());
        // Runs while the isHasLogin request may still be pending, so both may write the isShoveOut
        // flag.
        ClaerData();
        //恢复各厂商推送
        try {
            // Vendor push is re-enabled only on Huawei, Oppo and Xiaomi ROMs; other devices, Meizu
            // included, skip this block.
            if (RomUtils.isHuawei()) {
                HMSAgent.Push.enableReceiveNotifyMsg(true, null);
            } else if (RomUtils.isOppo()) {
                PushManager.getInstance().resumePush();
            } else if (RomUtils.isXiaomi()) {
                MiPushClient.enablePush(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getIntentData() {
        // Creates the presenters and loads the stored user; fragmentManager must be set here
        // before setTabSelection can run.
        fragmentManager = getSupportFragmentManager();
        mainPresenter = new MainPresenter();
        activityConfigPresenter = new ActivityConfigPresenter();
        commonSettingsPresenter = new CommonSettingsPresenter(this);
        userBean = UserinfoUtil.getUserData(this);
        pushPresenter = new PushPresenter();
    }

    @Override
    public void initView() {
        ivMy = findViewById(R.id.iv_my);
        ivMail = findViewById(R.id.iv_mail);
        tvRed = findViewById(R.id.tv_red);
        ivQiangdan = findViewById(R.id.iv_qiangdan);
        clExpand = findViewById(R.id.cl_expand);
        tvQiangdan = findViewById(R.id.tv_qiangdan);
        ivStudent = findViewById(R.id.iv_student);
        tvLook = findViewById(R.id.tv_look);
        ivDelete = findViewById(R.id.iv_delete);
        tvHome = findViewById(R.id.tv_home);
        tvService = findViewById(R.id.tv_service);
        viewHome = findViewById(R.id.view_home);
        viewService = findViewById(R.id.view_service);

        clHome = findViewById(R.id.cl_home);
        clService = findViewById(R.id.cl_service);

    }

    /**
     * One-time cleanup tied to version code 36: isShoveOut, read with a default of true, acts as a
     * not-yet-done marker. Example: the first start of version 36 with no stored flag reads true,
     * clears the video cache and stores false, so later starts skip it. Any other version code
     * skips it whatever the flag holds. Because the same flag also records being pushed out by
     * another device, a true stored by the login dialog triggers the clear on version 36 as well.
     */
    public void ClaerData(){

        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            Boolean isShoveOut = AppConfigFileImpl.getBooleanParams(HomeActivity.this,"isShoveOut",true);
            if (isShoveOut&&versionCode==36){
                DownloadMusicVideoManage.getInstance().delVideoCache();
                AppConfigFileImpl.saveParams(HomeActivity.this, "isShoveOut", false);

            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void bindEvent() {
        // Each click handler first records a Sensors event tagged with the home page, then
        // navigates.
        ivMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataUtil.track("个人中心入口",HomeActivity.this,"首页");
                launcher(UserCenterActivity.class);
            }
        });

        ivMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataUtil.track("消息中心入口",HomeActivity.this,"首页");
                launcher(MsgCenterActivity.class);
            }
        });

        clExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataUtil.track("首页抢单入口",HomeActivity.this,"首页");
                // Opens the message center at page index 1.
                MsgCenterActivity.startActivity(mContext, 1);
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataUtil.track("首页抢单收起",HomeActivity.this,"首页");
                endQiangDanAnim();
            }
        });
        ivQiangdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataUtil.track("首页抢单展开",HomeActivity.this,"首页");
                startQiangdanAnim();
            }
        });

        clHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabSelection(0);
            }
        });

        clService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabSelection(1);
            }
        });

    }


    /**
     * Slides the banner right by its own width over 500 ms. Fill-after is off, so the view would
     * snap back when the animation ends, which is why onAnimationEnd makes it GONE and restores
     * the collapsed icon. Example: a 300 px wide banner moves from offset 0 to offset 300.
     */
    private void endQiangDanAnim(){
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, clExpand.getWidth(), Animation.ABSOLUTE,
                0.0f, Animation.ABSOLUTE, 0.0f);
        translateAnimation.setDuration(500L);
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivQiangdan.setVisibility(View.VISIBLE);
                clExpand.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        clExpand.startAnimation(translateAnimation);
    }

    /**
     * Reverse of endQiangDanAnim: the banner starts offset by its own width and slides back to 0
     * over 500 ms. It is set INVISIBLE rather than VISIBLE first, so it cannot be seen at its
     * final spot before the animation begins. onAnimationStart then makes it visible while it is
     * already offset.
     */
    private void startQiangdanAnim(){
        ivQiangdan.setVisibility(View.GONE);
        clExpand.setVisibility(View.INVISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, clExpand.getWidth(), Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
                0.0f, Animation.ABSOLUTE, 0.0f);
        translateAnimation.setDuration(500L);
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                clExpand.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        clExpand.startAnimation(translateAnimation);
    }


    @Override
    public void loadData() {
    }


    /**
     * Currently selected tab; it starts at 6, a value no tab uses, so the first setTabSelection(0)
     * from onCreate is not skipped as a repeat.
     */
    private int index = 6;

    /**
     * Does not call super, so this activity writes no fragment or view state into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /***
     * 切换tab,with index
     */
    public void setTabSelection(int index) {
        // Selecting the current tab again returns early, so the service tracking event and the
        // fragment transaction run only on an actual change.
        if (this.index == index) {
            return;
        }
        this.index = index;
        beRedBtn(index);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // All existing fragments are hidden first and only the chosen one is then added or shown,
        // so at most one is visible.
        hideFragments(ft);
        switch (index) {
            case 0:

                // The first visit adds the fragment to contentLayout; later visits only show the
                // instance kept in the field.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.contentLayout, homeFragment);
                } else {
                    ft.show(homeFragment);
                }
                break;
            case 1:
                // Tracked on each switch into the service tab but not on repeat clicks, because of
                // the early return above.
                SensorsDataUtil.track("服务入口",this,"首页");
                if (serviceFragment == null) {
                    serviceFragment = new ServiceFragment();
                    ft.add(R.id.contentLayout, serviceFragment);
                } else {
                    ft.show(serviceFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved; the change is then lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * Resets both tabs to grey text, normal weight and a hidden underline, then highlights only
     * the selected tab in dark bold with its underline. An index other than 0 or 1 leaves both
     * tabs unhighlighted.
     */
    private void beRedBtn(int index) {

        tvHome.setTextColor(Color.parseColor("#9B9B9B"));
        tvHome.getPaint().setFakeBoldText(false);
        tvService.setTextColor(Color.parseColor("#9B9B9B"));
        tvService.getPaint().setFakeBoldText(false);
        viewHome.setVisibility(View.INVISIBLE);
        viewService.setVisibility(View.INVISIBLE);

        switch (index) {
            case 0:
                tvHome.setTextColor(Color.parseColor("#333333"));
                tvHome.getPaint().setFakeBoldText(true);
                viewHome.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvService.setTextColor(Color.parseColor("#333333"));
                tvService.getPaint().setFakeBoldText(true);
                viewService.setVisibility(View.VISIBLE);
                break;
        }
    }

    /***
     * 隐藏所有
     */
    private void hideFragments(FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (serviceFragment != null) {
            ft.hide(serviceFragment);
        }
    }

    /**
     * 初始化title/toolbar
     */
    private void initToolBar() {

    }

    private void uploadAPILog() {

    }


    /**
     * 判断是否在其他设备登录
     */
    private void isHasLogin() {
        // Asks the server whether the account is active elsewhere; status 3 means another login
        // exists and the teacher is prompted. Errors are ignored and leave isShoveOut untouched.
        mainPresenter.isHasLogin(getApplicationContext(), new IBaseView<IsLoginBean>() {
            @Override
            public void succeed(IsLoginBean response) {
                if (response != null && response.getStatus() == 3) {
                    dialogNotCancel("当前账号已在别处登录,是否挤掉对方?", "取消", "确定", new IDialogTwoView() {
                        @Override
                        public void cancel() {
                            // Declining stores isShoveOut as true and returns to login in a fresh
                            // task, clearing this activity's back stack. pushContentMessage later
                            // reads the flag and sends any Java push to login instead of handling
                            // it.
                            AppConfigFileImpl.saveParams(MApplication.getInstance(), "isShoveOut", true);
                            Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                        @Override
                        public void onSure() {
                            // Confirming keeps this session, so the flag is cleared.
                            AppConfigFileImpl.saveParams(MApplication.getInstance(), "isShoveOut", false);
                        }
                    });
                } else {
                    // Any other status, or a null response, also clears the flag.
                    AppConfigFileImpl.saveParams(MApplication.getInstance(), "isShoveOut", false);
                }

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    private void callPhone() {
        // Dials the help number taken from the stored user record.
        CallPhoneUtil.callClientServer(this, UserinfoUtil.getUserData(this).getHelpPhone());
    }


    /**
     * Reports push registration to the server only when something has changed since the last
     * report, tracked through the isNotification and clientIdChange config values. A report is
     * sent in three cases: on first run (no stored isNotification), when the notification setting
     * differs from the stored value, or when clientIdChange is 1. Otherwise nothing is sent. Each
     * report is followed by childCliendUpdate for the second client id.
     */
    public void updatePushClientId() {

        userBean = UserinfoUtil.getUserData(this);
        // Below KitKat the whole report is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                String isNotification = AppConfigFileImpl.getStringParams(HomeActivity.this,
                        "isNotification");
                String clientId = AppConfigFileImpl.getStringParams(HomeActivity.this, "clientId");
                //设备
                String deviceModel = android.os.Build.BRAND + " " + android.os.Build.VERSION.RELEASE;
                //平台
                String platformType = "0";
                // Platform codes are Huawei 2, Xiaomi 1, Meizu 4, Oppo 3 and anything else 0. The
                // checks run in this order, so the first matching brand wins.
                if (RomUtils.isHuawei()) {
                    platformType = "2";
                } else if (RomUtils.isXiaomi()) {
                    platformType = "1";
                } else if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
                    platformType = "4";
                } else if (RomUtils.isOppo()) {
                    platformType = "3";
                }

                TimeZone tz = TimeZone.getDefault();
                // Converts the zone offset from milliseconds to hours as a double. Example: UTC+8
                // gives 28800000 / 3600000.0 = 8.0, sent as +8.0. An offset of minus five and a
                // half hours gives -5.5, which already carries its sign.
                double time = tz.getOffset(System.currentTimeMillis()) / 3600000.0;
                String timeZone = time >= 0 ? "+" + time : time + "";

                //0开启  1 关闭
                String pushStatus = "0";
                // pushStatus is 0 while system notifications are enabled and 1 when they are
                // turned off.
                if (!AppUtil.isNotificationEnabled(HomeActivity.this)) {
                    pushStatus = "1";
                }

                // First run: store the current status and report it.
                if (TextUtils.isEmpty(isNotification)) {
                    AppConfigFileImpl.saveParams(HomeActivity.this, "isNotification", pushStatus);
                    pushPresenter.updatePushStatus(userBean.getUid(), "2", AppUtil.getDeviceId(HomeActivity.this),
                            clientId, timeZone, pushStatus, deviceModel, "0", platformType, new IBaseView<PushMsg>() {
                                @Override
                                public void succeed(PushMsg response) {

                                }

                                @Override
                                public void error(String msg) {
                                }
                            });
                    childCliendUpdate(timeZone, pushStatus, deviceModel);
                } else {
                    String clientIdChange = AppConfigFileImpl.getStringParams(HomeActivity.this, "clientIdChange");
                    // The stored status differs from the live one, for example stored 0 while
                    // notifications are now off and give 1, so the new value is reported and
                    // stored.
                    if (!isNotification.equals(pushStatus)) {
                        //通知状态由1变为0,0变为1
                        pushPresenter.updatePushStatus(userBean.getUid(), "2", AppUtil.getDeviceId(HomeActivity.this),
                                clientId, timeZone, pushStatus, deviceModel, "0", platformType, new IBaseView<PushMsg>() {
                                    @Override
                                    public void succeed(PushMsg response) {
                                    }

                                    @Override
                                    public void error(String msg) {
                                    }
                                });
                        AppConfigFileImpl.saveParams(HomeActivity.this, "isNotification", pushStatus);
                        childCliendUpdate(timeZone, pushStatus, deviceModel);
                    } else if (!TextUtils.isEmpty(clientIdChange) && clientIdChange.equals("1")) {
                        //说明clientId发生了变化，需要重新请求接口上报信息
                        pushPresenter.updatePushStatus(userBean.getUid(), "2", AppUtil.getDeviceId(HomeActivity.this),
                                clientId, timeZone, pushStatus, deviceModel, "0", platformType, new IBaseView<PushMsg>() {
                                    @Override
                                    public void succeed(PushMsg response) {
                                    }

                                    @Override
                                    public void error(String msg) {
                                    }
                                });
                        // Resets the marker to 0 so the same client id is not reported again on
                        // the next start.
                        AppConfigFileImpl.saveParams(getApplicationContext(), "clientIdChange", "0");
                        childCliendUpdate(timeZone, pushStatus, deviceModel);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报厂商推送信息
     */
    public void childCliendUpdate(String timeZone, String pushStatus, String deviceModel) {

        // Reports the id stored under clientId2 as a separate record; nothing is sent while that
        // value is empty. platformType and channelType are fixed at 0 here, unlike the brand-based
        // platformType in updatePushClientId. The map goes to userLoginReport2 with 4 as its
        // second argument.
        userBean = UserinfoUtil.getUserData(this);
        String clientId2 = AppConfigFileImpl.getStringParams(getApplicationContext(), "clientId2");
        if (!TextUtils.isEmpty(clientId2)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("userId", userBean.getUid() + "");
            map.put("clientType", "2");
            map.put("deviceId", AppUtil.getDeviceId(getApplicationContext()));
            map.put("clientId", clientId2);
            map.put("timeZone", timeZone);
            map.put("pushStatus", pushStatus);
            map.put("deviceModel", deviceModel);
            map.put("platformType", "0");
            map.put("channelType", "0");
            map.put("channelStatus", "1");
            pushPresenter.userLoginReport2(map, 4);
        }
    }

    /**
     * 显示设备检测弹窗
     */
    public void showDeviceCheck() {
        // Once the permissions are granted, user_device_check is saved as true and this method
        // does nothing on later calls. If the permissions are denied the flag stays false, so the
        // check is offered again on the next call.
        boolean boolean_main_dialog = AppConfigFile.getInstance(this).getBooleanParams("user_device_check");
        if (!boolean_main_dialog) {
            AppPermissionUtil.requestPermissions(this, 2008, new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AppPermissionUtil.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {

                    // Saved before the dialog is shown, so the check counts as done even if the
                    // dialog is closed early.
                    AppConfigFile.getInstance(GTServiceManager.context).saveParams("user_device_check", true);
                    CheckDeviceDialogViewNew checkDeviceDialogViewNew = new CheckDeviceDialogViewNew(HomeActivity.this, true, new CheckDeviceDialogViewNew.DismissInterface() {
                        @Override
                        public void dismissDialog() {

                        }
                    });
                    checkDeviceDialogViewNew.setHasCancel(false);
                    checkDeviceDialogViewNew.show();
                }

                @Override
                public void onPermissionDenied() {

                    // A denial only explains which permissions are needed; it does not ask again.
                    dialog("必须开启录音权限、SD卡访问权限才可以进行设备检测", "确定", new IDialogView() {
                        @Override
                        public void onSure() {

                        }
                    });
                }
            });
        }
    }

    /**
     * Kept in a field so the certification_faec event can dismiss it after a successful upload.
     */
    private FaceDetectionDialog faceDetectionDialog;
    private CourseSummaryDialog courseSummaryDialog;

    /**
     * 人脸认证
     */
    private void detectionFace() {
        // A missing user record means there is nothing to check, so neither the face dialog nor
        // the device check is shown.
        UserBean user_data = UserinfoUtil.getUserData(this);
        if(user_data==null){
            return;
        }
        if (null == ""+user_data.getIs_device_number()) {
            return;
        }

        // The face dialog appears when is_device_number is 1 or 2, or when face_check has not been
        // set; otherwise the flow goes straight to showDeviceCheck. Cancel on the dialog goes
        // directly to the device check. Confirm reaches it only through the camera, the
        // recognition screen and the certification_faec event.
        int is_device_number = user_data.getIs_device_number();
        if (is_device_number == 1 || is_device_number == 2 || !AppConfigFile.getInstance(this).getBooleanParams("face_check")) {
            // Example: is_device_number 1 shows the device-changed message; 2, or an unset
            // face_check, shows the AI self-authentication prompt.
            String s = is_device_number == 1 ? "系统检测到您的设备发生变化，请\n重新进行自拍认证" : "请使用AI智能身份认证进行自拍认证";
            faceDetectionDialog = new FaceDetectionDialog.Builder(this).show(s, new IDialogTwoView() {
                @Override
                public void cancel() {
                    showDeviceCheck();
                }

                @Override
                public void onSure() {
                    AppPermissionUtil.requestPermissions(HomeActivity.this, 2007, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new AppPermissionUtil.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            // The photo file in FACE_PATH is named by the current time down to the
                            // second, and request code 1 routes the camera result back to
                            // onActivityResult.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH);
                            currentCamera = format.format(new Date());
                            cameraFile = AppFileUtil.createFile(currentCamera + ".png", AppFileConstants.FACE_PATH);
                            AppIntentUtil.openCamera(HomeActivity.this, cameraFile, 1);
                        }

                        @Override
                        public void onPermissionDenied() {
                            toast("必须开启相机权限、存储卡权限才可以人脸认证哦");
                        }
                    });
                }
            }).create();
            if (!faceDetectionDialog.isShowing()) {
                faceDetectionDialog.show();
            }
        } else {
            showDeviceCheck();
        }
    }

    /**
     * 有存储权限时下载运营位图片
     */
    private void initOperatingActivity() {
        // Downloads only when storage permission is already granted; this path never asks for it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        downloadImg();
    }

    /**
     * 获取外网IP
     */
    private void getNetIp() {
        mainPresenter.getNetIp(new IBaseView<String>() {
            @Override
            public void succeed(String ip) {
                // The public IP is handed to OkGoUtil; failures are ignored.
                OkGoUtil.initIP(ip);
            }

            @Override
            public void error(String msg) {

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the default back handling never finishes the activity.
        // AppExitEventUtil.exit is given the press-again message. When it returns true, pending
        // subscription timers are cleared and the process ends.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppExitEventUtil.exit(this, "再按一次，退出" + getString(R.string.app_name))) {
                SubscribeTimeManage.getInstance().clearAll();
                System.exit(0);
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myNetReceiver);
        homeFragment = null;
        fragmentManager = null;

    }

    /**
     * Set when the camera is launched and read in onActivityResult, so it must keep its value
     * until the camera returns.
     */
    private File cameraFile;
    private String currentCamera;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 10010 returns a class id; when it is present, the course summary dialog offers
        // to open that class's report editor.
        if (requestCode == 10010) {
            if (data != null && data.getExtras() != null) {
                final String result = data.getExtras().getString("resultClassId");
                if (!TextUtils.isEmpty(result)){
                    courseSummaryDialog = new CourseSummaryDialog.Builder(this).show( new IDialogTwoView() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void onSure() {
                            showProgressDialog("加载中...");
                            // Fetches the report edit URL for the class id; the progress dialog is
                            // hidden on both success and failure.
                            new UnNewH5UrlPresenter().newH5Url(result, new DataResponseCallback<UnNewH5UrlBean>() {
                                @Override
                                public void onResponseSuccess(UnNewH5UrlBean data) {
                                    Intent intent = new Intent(HomeActivity.this, EditClassReportH5Activity.class);
                                    intent.putExtra("from", "edit");
                                    intent.putExtra("url", data.getH5EditUrl());
                                    intent.putExtra("isExClass", data.getIsExclass());
                                    startActivity(intent);
                                    hideProgressDialog();
                                }
                                @Override
                                public void onResponseFail(String message) {
                                    hideProgressDialog();

                                }
                            });
                        }
                    }).create();
                    if (!courseSummaryDialog.isShowing()) {
                        courseSummaryDialog.show();
                    }
                }
            }
        }

        // Request 1 is the selfie from detectionFace; the saved file path goes to
        // FaceRecognitionActivity under request 20188.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(this, FaceRecognitionActivity.class);

            intent.putExtra("img", cameraFile + "");
            launcherResult(HomeActivity.this, 20188, intent);

        }
    }

    @Subscriber(tag = "certification_faec")
    public void getFaceType(String faceType) {
        // Reacts only while the face dialog is open, so the event does nothing at other times.
        // After dismissing the dialog the flow continues to the device check.
        if (faceDetectionDialog != null && faceDetectionDialog.isShowing()) {
            toast("上传成功", 0);
            faceDetectionDialog.dismiss();
            showDeviceCheck();
        }
    }


    /**
     * 下载运营位图片
     */
    private void downloadImg() {
        SplashPresenter splashPresenter = new SplashPresenter();
        splashPresenter.downloadSplashImg(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When the activity is reused, the new intent's payload is handled the same way as at
        // creation.
        super.onNewIntent(intent);
        pushContent(intent);
    }

    /**
     * 处理intent中携带的推送内容
     *
     * @param intent
     */
    private void pushContent(Intent intent) {
        // Handles two sources: the payload extra on the intent and the pending content held by
        // MApplication. pushContentMessage clears that pending content itself, so when the intent
        // carries a payload, the pending value is discarded and not handled.
        String payloadData = intent.getStringExtra("payload");
        LogUtil.i("payload:" + payloadData);

        if (!TextUtils.isEmpty(payloadData)) {
            pushContentMessage(payloadData);
        }

        String puchContentData = MApplication.getPushContent();
        if (!TextUtils.isEmpty(puchContentData)) {
            MApplication.setPushContent("");
            pushContentMessage(puchContentData);
        }
    }

    /**
     * Time of the last accepted push; it starts at 0, so the first push always passes the
     * one-second guard.
     */
    private long clickItemTime = 0;

    @Subscriber(tag = "pushConten")
    public void pushContentMessage(String data) {
        // Single entry point for all push payloads, also reached directly through the pushConten
        // EventBus tag. The format is chosen by content: javaPushFlag marks a JSON message, @
        // marks the field-separated text format, newTeacherId is forwarded as a teacher switch,
        // and anything else is parsed as a PushBean. Any exception, including a non-numeric type,
        // is absorbed by the outer catch.
        LogUtil.i("pushContentMessage---data:" + data);
        try {
            // Pending state is cleared before the time guard, so even a dropped duplicate consumes
            // it.
            MApplication.setPuchClicked(false);
            MApplication.setPushContent("");
            // Drops a push that arrives within 1000 ms of the last accepted one. Example: after a
            // push is accepted at t=5000, one at t=5800 returns here, while one at t=6100 is
            // handled and moves the mark.
            if((System.currentTimeMillis()-clickItemTime)<=1000){
                return;
            }
            clickItemTime = System.currentTimeMillis();
            LogUtil.i("pushContentMessage---收到推送消息统一处理--pushMessage:" + data);
            Intent notifyIntent = null;
            if (data.contains("javaPushFlag")) {
                //java下发的消息
                PushNewMessageBean pushNewMessageBean = new Gson().fromJson(data, PushNewMessageBean.class);
                if (pushNewMessageBean==null){
                    return;
                }
                // Records a push-click analytics event only when the message carries a push id.
                if (!TextUtils.isEmpty(pushNewMessageBean.getPushId())) {
                    HashMap<String, String> sensorsMap = new HashMap<>();
                    sensorsMap.put("pushID", pushNewMessageBean.getPushId());
                    JSONObject json = new JSONObject(sensorsMap);
                    SensorsDataUtil.track("AppPushClick", json);
                }

                UserBean userBean = UserinfoUtil.getUserData(HomeActivity.this);
                boolean isLogin;
                if (userBean == null || TextUtils.isEmpty(userBean.getUid())) {
                    isLogin = false;
                } else {
                    isLogin = true;
                }
                //表示在其他设备登录
                boolean isShoveOut = AppConfigFileImpl.getBooleanParams(HomeActivity.this, "isShoveOut", false);
                LogUtil.i("isLogin:" + isLogin + "---isShoveOut:" + isShoveOut);
                // A missing uid or a pushed-out session sends the teacher to login and closes this
                // screen instead of routing the push.
                if (!isLogin || isShoveOut) {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                    return;
                }
                String type = pushNewMessageBean.getType();
                if (TextUtils.isEmpty(type)) {
                    return;
                }
                // Integer.parseInt throws on a non-numeric type and the outer catch absorbs it, so
                // such a message is ignored. Types 0 and 3, and any unlisted value, do nothing.
                switch (Integer.parseInt(type)) {
                    case 0:
                        break;
                    case 1:
                        String classId = pushNewMessageBean.getClassId();
                        // Type 1 forwards the class id on the studentCall tag only while the app
                        // is in the foreground; in the background it does nothing.
                        boolean isRunningForeground = isRunningForeground(GTServiceManager.context);
                        //只做应用内跳转
                        if (isRunningForeground && !TextUtils.isEmpty(classId)) {
                            LogUtil.i("只做应用内跳转==1");
                            EventBus.getDefault().post(classId, "studentCall");
                        }
                        break;
                    case 2:
                        LogUtil.i("push---pushNewMessageBean.getLinkUrl():" + pushNewMessageBean.getLinkUrl());
                        // Type 2 opens the message's link in the in-app web page.
                        notifyIntent = new Intent(mContext, CommonH5Activity.class);
                        notifyIntent.putExtra("url", pushNewMessageBean.getLinkUrl());
                        mContext.startActivity(notifyIntent);
                        break;
                    case 3:
                        break;
                    case 30:
                        // Types 30 to 33 open the message center at pages 0, 2, 3 and 4
                        // respectively.
                        MsgCenterActivity.startActivity(mContext, 0);
                        break;
                    case 31:
                        MsgCenterActivity.startActivity(mContext, 2);
                        break;
                    case 32:
                        MsgCenterActivity.startActivity(mContext, 3);
                        break;
                    case 33:
                        MsgCenterActivity.startActivity(mContext, 4);
                        break;
                    case 39:

                        //排单消息
                        if (!TextUtils.isEmpty(pushNewMessageBean.getClassTypeDesc())
                                && !TextUtils.isEmpty(pushNewMessageBean.getHeadUrl())) {

                            // Type 39 fills the banner with the class description and the student
                            // avatar, only when both are present, and slides it in unless it is
                            // already visible.
                            tvQiangdan.setText(pushNewMessageBean.getClassTypeDesc());
                            GlideUtil.display(this, ivStudent, pushNewMessageBean.getHeadUrl());

                            if (clExpand.getVisibility() != View.VISIBLE) {
                                startQiangdanAnim();
                            }
                        }

                        break;
                    case 49:
                        //上传日志
                        if (mainPresenter != null) {
                            mainPresenter.uploadSWLog(userBean.getUid());
                        }

                        break;
                }

            } else if (data.contains("@")) {
                // The first @-separated field is the content, and later fields carry music:, time:
                // and class_id: values. Example: Hi@music:apns.caf@time:T@class_id:77 gives
                // content Hi, music apns.caf, classId 77, and isJump from comparing T with now.
                // One field raises a plain notification, two fields raise one using the music from
                // the second field, and three or more raise one only while the app is in the
                // background.
                String content = "";
                String music = "";
                String classId = null;
                String time = null;
                String[] pushMsgStr = data.split("@");
                boolean isJump = false;
                // 1 means a system notification is raised below; it stays 0 only for foreground
                // messages with three or more fields.
                int pushFlag = 0;
                if (pushMsgStr.length == 1) {
                    LogUtil.i("普通推送===" + pushMsgStr.length);
                    content = pushMsgStr[0];
                    pushFlag = 1;
                } else if (pushMsgStr.length > 1) {
                    LogUtil.i("推送content" + pushMsgStr[0]);
                    content = pushMsgStr[0];
                    if (pushMsgStr[1].startsWith("music:")) {
                        music = pushMsgStr[1].substring("music:".length(), pushMsgStr[1].length());
                    }
                    if (pushMsgStr.length > 2) {
                        // Fields are matched by prefix in any order; a repeated prefix keeps its
                        // last value.
                        for (int i = 1; i < pushMsgStr.length; i++) {
                            LogUtil.i("推送内容" + pushMsgStr[i] + "+=======");
                            if (pushMsgStr[i].startsWith("music:")) {
                                music = pushMsgStr[i].substring("music:".length(), pushMsgStr[i].length());
                            }
                            if (pushMsgStr[i].startsWith("time:")) {
                                time = pushMsgStr[i].substring("time:".length(), pushMsgStr[i].length());
                                // isJump comes from AppDateUtil.timeCompare3Minute applied to the
                                // push time and the current time in milliseconds; only a true
                                // result lets the in-app call through.
                                isJump = AppDateUtil.timeCompare3Minute(time, System.currentTimeMillis() + "");
                                if (isJump) {
                                    LogUtil.i("需要跳转");
                                } else {
                                    LogUtil.i("不需要跳转");
                                }
                            }
                            if (pushMsgStr[i].startsWith("class_id:")) {
                                classId = pushMsgStr[i].substring("class_id:".length(), pushMsgStr[i].length());
                            }
                        }
                        boolean isRunningForeground = isRunningForeground(GTServiceManager.context);

                        if (isRunningForeground){
                            if (classId!=null){
                                // An in-app call is posted only when classId exists, differs from
                                // the content field and isJump is true; otherwise the foreground
                                // message is dropped without a notification.
                                if (!classId.equals(content)){
                                    //只做应用内跳转
                                    if (isJump){
                                        LogUtil.i("只做应用内跳转==1");
                                        EventBus.getDefault().post(classId, "studentCall");
                                    }
                                }
                            }
                        }else {
                            LogUtil.i("应用不在前台");
                            pushFlag = 1;
                        }
                    } else {
                        pushFlag = 1;
                    }

                } else {
                    // An empty split, for example a payload made only of separators, still raises
                    // a notification, with empty content.
                    pushFlag = 1;
                }
                if (pushFlag == 1) {
                    // The notification is shown only when AppUtil reports that a HomeActivity
                    // exists.
                    boolean isHasActivity = AppUtil.isActivityExist(GTServiceManager.context, HomeActivity.class);
                    if (isHasActivity) {
                        //魅族机型去掉内容中的感叹号
                        if ("Meizu".equals(AppUtil.getDeviceBrand()) && content != null) {
                            // Both the ASCII and the full-width exclamation mark are removed on
                            // Meizu devices.
                            content = content.replace("!", "");
                            content = content.replace("！", "");

                        }
                        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // From Android O a channel is required; creating an existing channel again
                        // only updates its name and description. This branch always sets the
                        // custom sound and sets no content intent.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            String channelId = "my_channel_01";
                            String channelName = "音乐云课堂老师端";
                            int importance = NotificationManager.IMPORTANCE_DEFAULT;
                            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                            channel.setDescription("学生正在呼叫你，请老师立即进入教室");
                            //最后在notificationmanager中创建该通知渠道
                            manager.createNotificationChannel(channel);
                            Notification notification = new Notification.Builder(this).setChannelId(channelId)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentTitle("音乐云课堂")
                                    .setContentText(content)
                                    .setAutoCancel(true)//可点击清除
                                    .setSound(Uri.parse("android.resource://" + GTServiceManager.context.getPackageName() + "/" + R.raw.apns)).build();
                            // The fixed id 1 means each new notification replaces the previous
                            // one.
                            manager.notify(1, notification);
                        } else {
                            notifyIntent = new Intent(GTServiceManager.context, HomeActivity.class);
                            NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(this)
                                            .setSmallIcon(R.mipmap.ic_launcher)
                                            .setContentTitle("音乐云课堂")
                                            .setContentText(content)
                                            .setAutoCancel(true);
                            // Tapping the pre-O notification opens HomeActivity; the sound is set
                            // only when the music field names apns.caf.
                            PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0);
                            mBuilder.setContentIntent(mPendingIntent);
                            //播放自定义的提示音
                            if (music.contains("apns.caf") && pushFlag == 1) {
                                mBuilder.setSound(Uri.parse("android.resource://" + GTServiceManager.context.getPackageName() + "/" + R.raw.apns));

                            }
                            manager.notify(1, mBuilder.build());
                        }
                    }
                }

            } else if (data.contains("newTeacherId")) {
                // Messages carrying newTeacherId are forwarded unparsed on the SWITCH_class tag.
                EventBus.getDefault().post(data, "SWITCH_class");
            } else {
                // Fallback JSON format: only push_type 101 is handled, by parsing push_data as a
                // cancellation and posting its content on class_cancel.
                PushBean pushBean = JsonTools.getBean(data, PushBean.class);
                if (pushBean != null) {
                    String push_type = pushBean.getPush_type();
                    switch (push_type) {
                        case "101":
                            String push_data = pushBean.getPush_data().toString();
                            ClassCancelBean classContent = JsonTools.getBean(push_data, ClassCancelBean.class);
                            if (classContent != null) {
                                EventBus.getDefault().post(classContent.getContent(), "class_cancel");
                            }

                            break;

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断本应用是否在前台
     *
     * @param context
     * @return
     */
    public boolean isRunningForeground(Context context) {
        // Compares the package of the top activity in the most recent task with this app's
        // package; true means the app is on screen.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
        ComponentName componentInfo = taskInfoList.get(0).topActivity;
        String currentPackageName = componentInfo.getPackageName();
        if (currentPackageName != null && currentPackageName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    @Subscriber(tag = "course_over")
    public void getCourseOverMsg(String msg) {
    }


    /**
     * Turns connectivity broadcasts into nonetwork events: has whenever an active network is
     * available, whatever its type, and no otherwise.
     */
    public class NetWorkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeInfo = manager.getActiveNetworkInfo();
                if (activeInfo != null && activeInfo.isAvailable()) {
                    if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI || activeInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    }
                    if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    }
                    LogUtil.i("有网络了");
                    EventBus.getDefault().post("has", "nonetwork");

                } else {
                    EventBus.getDefault().post("no", "nonetwork");
                }
            }
        }
    }



}
