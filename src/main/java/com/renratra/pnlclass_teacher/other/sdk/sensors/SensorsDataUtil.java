/*
 * Wraps the Sensors Analytics SDK. It starts the SDK with collection gated on privacy consent,
 * binds the login id, enables automatic tracking and registers common properties, then offers
 * helpers for custom events and user profile values. initSensorsData has to run before the other
 * methods, since they all use the shared SDK instance. Custom events are sent on a pool thread
 * through track(String, JSONObject). The page helpers build their properties from the calling
 * Activity or Fragment and default the event name to $AppClick.
 */
package com.renratra.pnlclass_teacher.other.sdk.sensors;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.util.Log;

import androidx.annotation.NonNull;

import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.other.constans.AppConfigConstants;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.sdk.Miit.MiitHelper;
import com.renratra.pnlclass_teacher.other.threadPool.ThreadPoolProxyFactory;
import com.renratra.pnlclass_teacher.other.utils.AppPermission2Util;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SensorsDataUtil {

    /**
     * 初始化神策统计
     */
    public static void initSensorsData(Application application, String loginId) {
        // Collection is disabled in the options before the SDK starts, or enabled once it has started. Then the login
        // id is bound, auto tracking is switched on, and the common properties are registered
        // last.
        SensorsDataAPI.DebugMode debugMode = SensorsDataAPI.DebugMode.DEBUG_OFF;
        // The server URL comes from AppConfigConstants, and every event from this SDK instance is
        // sent there.
        SAConfigOptions options = new SAConfigOptions(AppConfigConstants.SA_SERVER_URL);

        // 已同意隐私协议才允许采集
        boolean privacyAgreed = AppConfigFileImpl.getBooleanParams(application.getApplicationContext(), "PrivacyProtocol");
        // Collection is switched off in the options unless the stored privacy flag is true, so
        // nothing is gathered until enableDataCollect runs.
        if (!privacyAgreed) {
            options.disableDataCollect();
        }
        SensorsDataAPI.startWithConfigOptions(application, options);
        // enableDataCollect needs the shared instance that startWithConfigOptions creates, which
        // is why it comes after the start call.
        if (privacyAgreed) {
            enableDataCollect();
        }
        SensorsDataAPI sensorsdata = SensorsDataAPI.sharedInstance();
        // A null id leaves the user anonymous; the login method can bind one later.
        if (loginId != null) {
            sensorsdata.login(loginId);
        }
        //开启部分自动事件收集
        try {
            final List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);//APP 启动事件
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);//APP 退出事件
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);//浏览页面事件
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);//APP 点击事件
            // A failure while enabling auto tracking is only printed, so the common properties
            // still get registered below.
            SensorsDataAPI.sharedInstance(application).enableAutoTrack(eventTypeList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initCommonAttributes(application);
    }

    /**
     * 允许采集
     */
    public static void enableDataCollect() {
        // Besides switching collection on, this requests the phone-state permission and registers
        // device ids as common properties.
        SensorsDataAPI.sharedInstance().enableDataCollect();
        AppPermission2Util.requestPermissions(MApplication.getInstance(), new String[]{
                Manifest.permission.READ_PHONE_STATE
        }, new AppPermission2Util.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {

                // The device ids returned through MiitHelper are only logged, not sent as
                // properties.
                MiitHelper helper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                    @Override
                    public void OnIdsAvalid(@NonNull String ids) {
                        Log.i("移动安全联盟log", "移动安全联盟：" + ids);
                    }
                });
                helper.getDeviceIds(MApplication.getInstance());

                SensorsDataAPI.sharedInstance().trackInstallation("12");
                //请使用trackInstallation接口，调用前请保证仅被调用一次，多次调用会影响日活
                setCommonAttributes(SensorsConstants.IMEI, AppUtil.getIMEI(MApplication.getInstance()));
            }

            @Override
            public void onPermissionDenied() {
            }
        });

        // Runs right after the permission request is issued, so the Android id is registered
        // whether or not the permission is later granted.
        setCommonAttributes(SensorsConstants.ANDROID_ID, AppUtil.getDeviceId(MApplication.getInstance()));
    }

    /**
     * 初始化事件统一属性
     */
    private static void initCommonAttributes(Application application) {
        // These registered properties attach to every later event, and their values are fixed for
        // this teacher app.
        setCommonAttributes(SensorsConstants.PLATFORM, "Android");//平台类型String,Android/IPad/ipad
        setCommonAttributes(SensorsConstants.USER_TYPE, "老师");//用户类型String，学生：student;老师：teacher
        setCommonAttributes(SensorsConstants.BRAND, "yunCloudPhone老师端");//设备品牌String，云手机;云电脑;云教育
        String mLoginId = SensorsDataAPI.sharedInstance().getLoginId();
    }

    /**
     * 用户登录
     * 如果传空直接屏蔽掉
     *
     * @param id
     */
    public static void login(String id) {
        // A null id skips the SDK call, so any existing login stays bound.
        if (id != null) {
            SensorsDataAPI.sharedInstance().login(id);
        }
    }

    /**
     * 用户事件统计
     *
     * @param eventName
     * @param properties
     */
    public static void track(final String eventName, final JSONObject properties) {
        // Sending runs on the normal pool thread so callers on the UI thread do not wait. Failures
        // are logged, not rethrown, and the caller never learns the outcome.
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    SensorsDataAPI.sharedInstance().track(eventName, properties);
                    LogUtil.i("神策统计【" + eventName + "】事件成功了:");
                } catch (Exception e) {
                    LogUtil.i("神策统计【" + eventName + "】事件失败了:" + e.toString());
                }
            }
        };
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(runnable);
    }

    /**
     * 添加普通属性
     *
     * @param key
     * @param value
     */
    public static void setCommonAttributes(String key, Object value) {
        try {
            JSONObject properties = new JSONObject();
            // Each call registers one key; registering the same key again replaces its earlier
            // value. A JSONException from put is caught and printed.
            properties.put(key, value);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //用户属性
    public static void profileSet(String key, String value) {
        // profileSet overwrites the user property on each call, while profileSetOnce below keeps
        // only the first value set.
        SensorsDataAPI.sharedInstance().profileSet(key, value);
    }

    //用户属性设置一次
    public static void profileSetOnce(String key, String value) {
        SensorsDataAPI.sharedInstance().profileSetOnce(key, value);
    }


    //----------------------------  常用统计方法 ------------------------------------------------------
    public static void track(String eventName, Object obj, String pageTitle) {
        // Shorthand that defaults the event to $AppClick and passes no extra properties.
        track("$AppClick", eventName, obj, pageTitle, null);
    }

    public static void track(String action, String eventName, Object obj, String pageTitle) {
        track(action, eventName, obj, pageTitle, null);
    }

    public static void track(String eventName, Object obj, String pageTitle, Map<String, String> map) {
        track("$AppClick", eventName, obj, pageTitle, map);
    }

    /**
     * Example: track("Save", activity, "Edit") sends $AppClick with $element_content "Save",
     * $screen_name set to the activity's class name and $title "Edit". Only android.app.Activity
     * and android.app.Fragment pass the check; any other obj just logs a message and sends
     * nothing. A map supplied by the caller is modified in place.
     */
    public static void track(String action, String eventName, Object obj, String pageTitle, Map<String, String> map) {
        if (obj instanceof Activity || obj instanceof Fragment || obj instanceof Fragment) {
            if (null == map) map = new HashMap<>();
            map.put("$element_content", eventName);
            map.put("$screen_name", obj.getClass().getName());
            map.put("$title", pageTitle);
            // The map becomes the event properties and goes out through the pool-thread track
            // method.
            track(action, new JSONObject(map));
        } else
            LogUtil.i("“$screen_name”（$页面名称） 不是activity或fragment");
    }

}
