/*
 * Application subclass that sets up app-wide services when each process starts. onCreate first
 * picks the environment and registers a foreground/background listener that posts to EventBus,
 * then, only in the main process, records the singleton and starts the HTTP client, chat, instant
 * messaging, FlutterBoost and analytics. Crash reporting, sharing, the second messaging client and
 * push start together inside initBugly, and only when the stored PrivacyProtocol flag is true.
 * Static fields hold push-click state and an online flag for other classes to set and read, and
 * getInstance stays null in any process that is not the main one.
 */
package com.renratra.pnlclass_teacher;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.RomUtils;
import com.bun.miitmdid.core.JLibrary;
import com.example.miaokecloudbasicandroid.im.ChatManager;
import com.github.moduth.blockcanary.BlockCanary;
import com.github.moduth.blockcanary.BlockCanaryContext;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.android.hms.agent.HMSAgent;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.Platform;
import com.idlefish.flutterboost.interfaces.INativeRouter;
import com.igexin.sdk.PushManager;
import com.llew.huawei.verifier.LoadedApkHuaWei;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.utils.HttpUtils;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.constans.AppConfigConstants;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.sdk.push.DemoIntentService;
import com.renratra.pnlclass_teacher.other.sdk.push.DemoPushService;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.util.BaseTaskSwitch;
import com.renratra.pnlclass_teacher.other.utils.JsonTools;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.flutter.PageRouter;
import com.renratra.pnlclass_teacher.other.utils.flutter.TextPlatformViewFactory;
import com.renratra.pnlclass_teacher.presenter.UploadWorkAudioPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.session.SessionWrapper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.flutter.embedding.android.FlutterView;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class MApplication extends Application {
    public static String clientid = "";
    private static MApplication instance;
    /**
     * Volatile so a value written through setPuchClicked or setPushContent on one thread is seen
     * by readers on another; nothing in this class resets either value.
     */
    private static volatile boolean pushClick = false;
    private static volatile String pushContent = "";
    public static int isOnline = 0;
    /**
     * Created only in the main-process branch of onCreate, so getChatManager returns null in other
     * processes.
     */
    private ChatManager mChatManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can be loaded by the
        // time any initialisation code runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The environment chosen in the settings, else the setting app.config.type (1 when absent).
        int savedConfigType = AppConfigFileImpl.getIntParams(this, "configType");
        // A stored 0 counts as no choice, so 0 can never be kept as a saved environment; e.g.
        // stored 3 gives 3, while stored 0 with no system property gives 1.
        AppConfigConstants.configType = savedConfigType != 0 ? savedConfigType : Integer.getInteger("app.config.type", 1);
        LoadedApkHuaWei.hookHuaWeiVerifier(this);
        // Registered in every process, not only the main one; foreground posts "1" and background
        // posts "2" under the EventBus tag switchpaly, so subscribers tell the two cases apart by
        // the value.
        BaseTaskSwitch.init(this).setOnTaskSwitchListener(new BaseTaskSwitch.OnTaskSwitchListener() {
            @Override
            public void onTaskSwitchToForeground() {
                Log.i("测试切换", "切换到前台");
                EventBus.getDefault().post("1", "switchpaly");
            }

            @Override
            public void onTaskSwitchToBackground() {
                Log.i("测试切换", "切换到后台");
                EventBus.getDefault().post("2", "switchpaly");
            }
        });
        // Work below runs once per app, not once per process; other processes of the same package
        // skip it and leave instance null.
        boolean isMainProcess = shouldInit();
        LogUtil.d("onCreate is mainProcess == " + isMainProcess);
        if (isMainProcess) {
            instance = this;

            LogUtil.d("onCreate is the instance is == " + instance);

            // A failure here is only logged and does not stop the initialisation steps that
            // follow.
            try {
                JLibrary.InitEntry(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //初始化okgo框架
            OkGoUtil.init(this);
            //初始化okgoheaders
            OkGoUtil.initHeader(this);
            // The HTTP client has to be set up and given its headers before initFlutterBoost,
            // because the Flutter getRequestHeaders call returns those common headers.
            initBugly();
            //初始化声网
            setupAgoraEngine();
            //初始化腾讯IM
            initLiteavIM();
            //初始化flutter
            initFlutterBoost();
            //初始化神策数据收集
            initSensorsData();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * 默认的：不在主进程的，不需要初始化：
     */
    private boolean shouldInit() {
        // Returns true only when a running process with this pid also has the package name as its
        // process name; a process of this app with its own process name gets false, as does a pid
        // missing from the list.
        ActivityManager activityManager =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            LogUtil.d("my.pid -> "+myPid + ",mainProcessName -> "+mainProcessName);
            LogUtil.d("info.pid -> "+info.pid + ",info.processName -> "+info.processName);
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
    public static MApplication getInstance() {
        return instance;
    }

    private void initUM() {

    }

    /**
     * Starts the general push SDK with its service and intent service, then adds at most one
     * vendor channel, chosen by the first matching brand check in the order below; any other brand
     * gets only the general channel.
     */
    private void initPush() {
        /**
         * 第三方厂商推送初始化
         */
        PushManager.getInstance().initialize(getApplicationContext(), DemoPushService.class);
        /**
         * 第三方厂商推送注册
         */
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), DemoIntentService.class);
        // Error is caught as well as Exception, so even a linkage error thrown by a vendor SDK is
        // only logged and startup carries on without that channel.
        try {
            if (RomUtils.isHuawei()) {
                /**
                 * 华为推送
                 */
                HMSAgent.init(this);
            } else if (RomUtils.isXiaomi()) {
                /**
                 * 小米推送
                 */
                MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            } else if (MzSystemUtils.isBrandMeizu(this)) {
                /**
                 * 魅族推送
                 */
                boolean meizuFirstReg = AppConfigFileImpl.getBooleanParams(this, "meizuFirstReg", true);
                // The flag defaults to true when absent, so on the first run the app unregisters
                // once and then clears the flag; every later start only registers.
                if (meizuFirstReg) {
                    LogUtil.i("meizuFirstReg:" + meizuFirstReg);
                    com.meizu.cloud.pushsdk.PushManager.unRegister(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_SECRET");
                    AppConfigFileImpl.saveParams(this, "meizuFirstReg", false);
                }
                com.meizu.cloud.pushsdk.PushManager.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_SECRET");
            } else if (RomUtils.isOppo()) {
                /**
                 * OPPO（opush）推送
                 */
                HeytapPushManager.init(this, true);
                // mPushCallback is a field set when the object is built, so it already exists here
                // and receives the registration result.
                HeytapPushManager.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", mPushCallback);
                HeytapPushManager.requestNotificationPermission();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }

    /**
     * 内存泄漏检测
     */
    private void initLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        LeakCanary.install(this);
    }

    /**
     * UI卡顿检测
     */
    private void initBlockCanary() {
        BlockCanary.install(this, new BlockCanaryContext()).start();
    }

    private void setupAgoraEngine() {
        // Built with the application itself as context, so the manager can outlive any single
        // activity.
        mChatManager = new ChatManager(this);
        mChatManager.init();
    }

    public ChatManager getChatManager() {
        return mChatManager;
    }

    private void initLiteavIM() {
        try {
            System.loadLibrary("c++_shared");// 加载libc++_shared.so后才能初始化IM
            // The IM library's own main-process check; this call already sits inside onCreate's
            // main-process branch.
            if (SessionWrapper.isMainProcess(getApplicationContext())) {
                TIMSdkConfig timSdkConfig = new TIMSdkConfig(0) // IM SDK app id 占位
                        .enableLogPrint(false) //调试日志控制
                        .setLogLevel(6);
                TIMManager.getInstance().init(getApplicationContext(), timSdkConfig);
            }
        } catch (Exception e) {
            // If the native library cannot be loaded, System.loadLibrary throws
            // UnsatisfiedLinkError, an Error, which the next catch logs, so IM is simply left
            // uninitialised.
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    private void initYunXin() {
        SDKOptions options = new SDKOptions();
        // Reached only through initBugly, so this client starts only after the PrivacyProtocol
        // flag is set.
        NIMClient.init(this, null, options);
    }

    /**
     *  初始化Bugly
     */
    public void initBugly() {
        // Everything in this method waits on the stored PrivacyProtocol flag; when it is false,
        // none of crash reporting, sharing, the second IM client or push is started, and onCreate
        // does not try them again.
        Boolean PrivacyProtocol = AppConfigFileImpl.getBooleanParams(this, "PrivacyProtocol");
        if (PrivacyProtocol) {
            //初始化Bugly
            if (AppConfigConstants.IS_DEBUG) {
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_DEBUG_APP_ID", AppConfigConstants.IS_DEBUG);
            } else {
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_RELEASE_APP_ID", AppConfigConstants.IS_DEBUG);
            }
            //设置用户名称
            UserBean userData = UserinfoUtil.getUserData(this);
            // The user name is attached only when a stored user exists, so crash reports before
            // login carry no user id.
            if (userData != null) {
                CrashReport.setUserId(userData.getUserName());
            }
            //初始化分享
            initShare();
            //初始化云信
            initYunXin();
            //初始化推送
            initPush();
        }
    }

    /**
     * 初始化分享
     */
    private void initShare() {
        //友盟初始化
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        // Library logging follows APP_LOG_TAG, independent of IS_DEBUG.
        if (AppConfigConstants.APP_LOG_TAG) {
            UMConfigure.setLogEnabled(true);
        } else {
            UMConfigure.setLogEnabled(false);
        }
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");


    }

    /**
     * 初始化神策
     */
    private void initSensorsData() {
        /**
         * 判断是否登录，初始化神策时传入用户id
         */
        UserBean userData = UserinfoUtil.getUserData(this);
        // A missing user, a null uid and an empty uid all start analytics with null, so an empty
        // string is never sent as a user id.
        if (userData != null && userData.getUid() != null && !"".equals(userData.getUid())) {
            SensorsDataUtil.initSensorsData(this, userData.getUid());
        } else {
            SensorsDataUtil.initSensorsData(this, null);
        }
    }

    /**
     * 加入flutter框架
     */
    private void initFlutterBoost() {
        // FlutterBoost calls this when a page must open in a native container; url, params and
        // requestCode go to PageRouter, while extra is dropped.
        INativeRouter router = new INativeRouter() {
            @Override
            public void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> extra) {
                PageRouter.openPageNative(context, url, urlParams, requestCode);
            }
        };
        // Debug mode is on, the engine starts when any activity is created, and Flutter views
        // render to a texture.
        Platform platform = new FlutterBoost.ConfigBuilder(this, router).isDebug(true)
                .whenEngineStart(FlutterBoost.ConfigBuilder.ANY_ACTIVITY_CREATED)
                .renderMode(FlutterView.RenderMode.texture)
                .lifecycleListener(new FlutterBoost.BoostLifecycleListener() {

                    @Override
                    public void beforeCreateEngine() {

                    }

                    /**
                     * flutter初始化完成
                     */
                    @Override
                    public void onEngineCreated() {
                        /**
                         * 添加监听 flutter
                         */
                        MethodChannel flutterNativeChannel=new MethodChannel(FlutterBoost.
                                instance().engineProvider().getDartExecutor(),"com.miaoke.cloud/flutterNative");
                        // The channel name must match the one used on the Dart side; each call is
                        // dispatched on call.method, and unknown names get notImplemented.
                        flutterNativeChannel.setMethodCallHandler((call, result) -> {
                            if(call.method.equals("getRequestHeaders")){
                                // Returns the map of common headers that OkGoUtil.initHeader set
                                // on the shared OkGo client.
                                result.success(OkGo.getInstance().getCommonHeaders().headersMap);
                            }else if(call.method.equals("getEnvironment")){
                                // 将configType转换为flutter端的环境编号
                                int environment = 1;
                                // Maps the native environment to the Flutter numbering: 2 gives 3,
                                // 3 gives 2, and anything else, e.g. 1, gives 1.
                                switch (AppConfigConstants.configType){
                                    case 2:
                                        environment =3;
                                        break;
                                    case 3:
                                        environment =2;
                                        break;
                                }
                                result.success(environment);
                            }else if (call.method.equals("uploadAudio")) {
                                List<String> audioList = call.argument("audioList");
                                Map<String, String> map = new HashMap<>();
                                if (audioList != null) {
                                    // The upload reports back on another thread, so each reply is
                                    // posted to the UI thread, where Flutter method results must
                                    // be delivered.
                                    new UploadWorkAudioPresenter(getInstance())
                                            .uploadFileList(audioList, new IBaseView<List<String>>() {
                                        @Override
                                        public void succeed(List<String> list) {
                                            HttpUtils.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    /**
                                                     * 解决传递过去的类型问题
                                                     */
                                                    map.put("audioList", JsonTools.getJsonString(list));
                                                    // The uploaded list goes back as a JSON string under
                                                    // audioList, not as a list, so the Dart side has to
                                                    // decode it.
                                                    result.success(map);
                                                }
                                            });
                                        }

                                        @Override
                                        public void error(String error) {
                                            HttpUtils.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Failure is also sent through success, with the
                                                    // string "error" under the same key, so the Dart
                                                    // side checks the value rather than catching an
                                                    // error.
                                                    map.put("audioList", "error");
                                                    result.success(map);
                                                }
                                            });
                                        }
                                    });
                                }
                            } else {
                                result.notImplemented();
                            }
                        });
                        // Registered in onEngineCreated because the engine provider and its
                        // platform views controller exist only once the engine has been created.
                        FlutterBoost.instance().engineProvider().getPlatformViewsController()
                                .getRegistry()
                        .registerViewFactory(
                                "plugins.test/view",
                                new TextPlatformViewFactory(StandardMessageCodec.INSTANCE)
                        );
                    }

                    @Override
                    public void onPluginsRegistered() {

                    }

                    @Override
                    public void onEngineDestroy() {

                    }
                })
                .build();

        // The router and lifecycle listener only take effect after this call.
        FlutterBoost.instance().init(platform);
    }
    public static void setPushContent(String content) {
        pushContent = content;
    }
    public static String getPushContent() {
        return pushContent;
    }
    public static void setPuchClicked(boolean result) {
        pushClick = result;
    }
    public static boolean getPushClicked() {
        return pushClick;
    }
    private ICallBackResultService mPushCallback = new ICallBackResultService() {

        @Override
        public void onRegister(int responseCode, String registerID) {
            // The id is stored only when responseCode is 0; if a non-empty clientId was already
            // stored and differs, clientIdChange is saved as "1" first, e.g. stored "a" and new
            // "b" gives clientIdChange "1" and clientId "b", while an empty stored id saves only
            // clientId.
            if (responseCode == 0) {
                try {
                    String clientId = AppConfigFileImpl.getStringParams(getApplicationContext(),"clientId");
                    LogUtil.i("oppo---clientId:" + clientId);
                    if (!TextUtils.isEmpty(clientId)) {
                        if (!registerID.equals(clientId)) {
                            AppConfigFileImpl.saveParams(getApplicationContext(), "clientIdChange", "1");
                        }
                    }
                    AppConfigFileImpl.saveParams(getApplicationContext(), "clientId", registerID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onUnRegister(int responseCode) {

        }

        @Override
        public void onSetPushTime(int responseCode, String s) {

        }

        @Override
        public void onGetPushStatus(int responseCode, int status) {

        }

        @Override
        public void onGetNotificationStatus(int responseCode, int status) {

        }
    };

    public static int getIsOnline() {
        return isOnline;
    }

    public static void setIsOnline(int isOnline) {
        MApplication.isOnline = isOnline;
    }
}
