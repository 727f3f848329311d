package com.renratra.pnlclass_teacher.other.constans;

import com.renratra.pnlclass_teacher.BuildConfig;

/**
 * App-wide switches and service roots. The API and H5 roots are read from the system properties
 * app.api.url and app.h5.url, so the app can be pointed at a backend on this machine; without them
 * the defaults below are used.
 */
public class AppConfigConstants {
    //是否是调试模式（Bugly调试标记、WebView调试）
    public static final boolean IS_DEBUG = BuildConfig.IS_DEBUG;
    //是否打印日志
    public static final boolean APP_LOG_TAG = BuildConfig.IS_DEBUG;

    /**
     * 当前配置环境：1 正式，2 预发布，3 测试，4 pre200。
     * The settings screens store a newly chosen value under "configType"; MApplication.onCreate
     * starts the process with it (else with the system property app.config.type, 1 when absent).
     */
    public static int configType = 1;

    //版本类型，检查新版本时上报
    public static final String VERSION_TYPE = "1";

    //Java接口根地址
    public static final String API_JAVA_URL = System.getProperty("app.api.url", "http://online-api.service.example/online-api/v1");
    //H5根地址
    public static final String HTML5_URL = System.getProperty("app.h5.url", "http://h5.service.example");
    //教师端H5根地址
    public static final String HTML5_TEACHER_URL = HTML5_URL + "/teacher";
    //呼叫学生推送服务（完整地址，不拼接BASE_URL），可由系统属性app.push.url指定
    public static final String PUSH_TEACHER = System.getProperty("app.push.url", "http://push.service.example/push/call-student");
    //七牛文件访问域名
    public static final String QINIU_URL = System.getProperty("app.qiniu.url", "http://qiniu.service.example/");
    //神策数据接收地址
    public static final String SA_SERVER_URL = System.getProperty("app.sa.url", "http://sa.service.example/sa?project=default");
    //声网 App ID
    public static final String AGORA_KEY = "YOUR_AGORA_APP_ID";
}
