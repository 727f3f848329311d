package com.renratra.pnlclass_teacher.other.constans;

import android.os.Environment;

/**
 * Folders the app writes to, all under /VIPPNL on external storage (the same root FileStorage
 * uses). Every constant ends with "/", so a file name can be appended directly.
 */
public class AppFileConstants {
    //app根目录
    public static final String APP_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VIPPNL/";
    //接口请求日志目录（APILog.txt）
    public static final String API_LOG = APP_ROOT + "apiLog/";
    //声网日志目录（agora.txt、agora_rtc.txt）
    public static final String API_LOG_PATH = APP_ROOT + "log/";
    //圈画标记缓存目录（mark.txt）
    public static final String MARK_RECORD_DIR = APP_ROOT + "mark/";
    //启动页运营图片目录，文件名为活动id
    public static final String SPLASH_PATH = APP_ROOT + "splash/";
    //人脸识别拍照目录
    public static final String FACE_PATH = APP_ROOT + "face/";
    //课堂录音目录
    public static final String AUDIO_PATH = APP_ROOT + "audio/";
    //曲谱视频下载目录
    public static final String DOWNLOAD_VIDEO_FILE = APP_ROOT + "video/";
}
