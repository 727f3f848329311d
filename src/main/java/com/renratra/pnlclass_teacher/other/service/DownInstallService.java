/*
 * Downloads an update package with the system DownloadManager and then opens the platform
 * installer on it. onStartCommand reads a CheckUpdateBean from the start intent and names the file
 * after its newest version. If a file of the cached length is already there it installs at once;
 * otherwise it deletes any leftover file, enqueues the download and starts a thread that stores
 * the package length in appSize. On completion the broadcast receiver installs, saves appSize as
 * the cached length and stops the service. The lock flag turns away new starts once a download is
 * set up, until an install is launched or the service is destroyed.
 */
package com.renratra.pnlclass_teacher.other.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.renratra.pnlclass_teacher.bean.CheckUpdateBean;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DownInstallService extends Service {

    private String TAG = "download";
    /**
     * Id of the queued download, set only on the pre-M path and checked against the completion
     * broadcast there.
     */
    private long downId;
    private String filePath;
    DownloadManager downManager;
    /**
     * Config key for the package length saved after a completed download, which the next start
     * compares with the file on disk.
     */
    String key = "apkFileSize";
    CheckUpdateBean updateVerEntity;
    private String getFilePath;
    public static String APP_NAME = "appName";
    public static String UPDATEVERENTITY = "updateVerEntity";
    /**
     * Written by the thread from getApkSize and read by the receiver when saving the cached
     * length; it holds 0 until that thread stores a value.
     */
    int appSize;
    private DownLoadCompleteReceiver receiver;
    private boolean lock = false;
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i(TAG,"开始创建");

        downManager = (DownloadManager) this
                .getSystemService(DOWNLOAD_SERVICE);
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        receiver = new DownLoadCompleteReceiver();
        // The M-and-up path swaps this receiver for a new one before each download, and onDestroy
        // unregisters whichever one is current.
        registerReceiver(receiver, intentFilter);

    }

    @Override
    public void onDestroy() {
        lock = false;
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        LogUtil.i(TAG,"进入方法");
        // A start during a download is ignored, leaving the running download and its receiver as
        // they are.
        if (lock) {
            LogUtil.i(TAG,"版本更新有问题");
            return super.onStartCommand(intent, flags, startId);
        }
        LogUtil.i(TAG,"开始下载");


        // The system can restart a sticky service with a null intent, and then there is nothing to
        // download.
        if (intent == null) {
            return super.onStartCommand(null, flags, startId);
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        updateVerEntity = (CheckUpdateBean) bundle.getSerializable(UPDATEVERENTITY);

        String downUrl = updateVerEntity.getPackageUrl();
        LogUtil.i(TAG,"下载地址转之前："+downUrl);
        String appName = bundle.getString(APP_NAME);
        // An empty URL or unusable external storage ends the start before lock is set, so a later
        // start can try again.
        if (downUrl == null || "".equals(downUrl)) {
            return super.onStartCommand(intent, flags, startId);
        }
        if (!AppFileUtil.isCanUseSD(this)) {
            return super.onStartCommand(intent, flags, startId);
        }
        lock = true;
        LogUtil.i(TAG,"下载地址："+downUrl);
        // For example, a newest version of 2.1.0 gives 2.1.0.apk; the fixed name lets a file
        // finished on an earlier run be found again.
        String fileName = updateVerEntity.getLastNewVersion() + ".apk";
        // 设置下载文件存放目录
        filePath = Environment.getExternalStorageDirectory()
                .getPath() + "/vipratice/apk/" + fileName;
        getFilePath=filePath;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            long fileSize = AppFileUtil.getFileLen(filePath);
            long cachefileSize = AppConfigFileImpl.getIntParams(this, key);

            // A non-zero length equal to the cached one means the earlier download is complete, so
            // it is installed with no new download; the non-zero check keeps a zero length from
            // matching a cached 0.
            if (fileSize != 0
                    && fileSize == cachefileSize) {

                AppUtil.installApk(this, new File(filePath));
                lock = false;
                return super.onStartCommand(intent, flags, startId);
            }

                // A leftover file of another length is deleted, so that path holds only the new
                // download.
                if (new File(filePath).exists()) {
                    LogUtil.i(TAG,"删除地址");
                    AppFileUtil.removeFile(filePath);
                }
            LogUtil.i(TAG,"地址"+downUrl);
                DownloadManager.Request down = new DownloadManager.Request(
                        Uri.parse(downUrl));
                // 设置允许使用的网络类型，这里只允许wifi

                down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);

                // 下载时，通知栏显示途中
                down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

                // 显示下载界面
                down.setTitle(appName);
                down.setDescription(appName + "正在下载");
                down.allowScanningByMediaScanner();

                // Same /vipratice/apk/ folder under the external storage root as filePath, so
                // installAPK finds the finished file there.
                down.setDestinationInExternalPublicDir("/vipratice/apk/",
                        fileName);

                // Kept so the receiver installs only when this download completes.
                downId = downManager.enqueue(down);

                // 利用子线程获取安装包大小
                getApkSize(downUrl);
        } else {
            // Android 10+ lets the download manager write only to the app's own or the standard
            // folders, so from here on the package goes to the app's own external files folder.
            filePath = getFilePath = new File(getExternalFilesDir(null), "vipratice/apk/" + fileName).getPath();

            long fileSize = AppFileUtil.getFileLen(filePath);
            long cachefileSize = AppConfigFileImpl.getIntParams(this, key);

            LogUtil.i(TAG,"fileSize:" + fileSize + "||cachefileSize:"
                    + cachefileSize);
            // Same completeness test as the pre-M path, but on this path's app-specific file.
            if (fileSize != 0
                    && fileSize == cachefileSize) {

                installAPK(this);
                lock = false;

                return super.onStartCommand(intent, flags, startId);
            }

            if (new File(filePath).exists()) {
                LogUtil.i(TAG,"删除地址");
                AppFileUtil.removeFile(filePath);
            }
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            // The replacement is registered again only for completion, so notification clicks no
            // longer reach it after this point.
            unregisterReceiver(receiver);
            receiver = new DownLoadCompleteReceiver();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downUrl));

            // Unlike the pre-M path, which allows only Wi-Fi, mobile data is allowed here, though
            // not while roaming.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE| DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(false);//不允许漫游

            String nameType = MimeTypeMap.getFileExtensionFromUrl(downUrl);
            request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(nameType));

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setVisibleInDownloadsUi(true);
            request.setDestinationUri(Uri.fromFile(new File(filePath)));
            request.setTitle(appName);
            downloadManager.enqueue(request);
            registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            // 利用子线程获取安装包大小
            getApkSize(downUrl);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public String encodeGB(String string)
    {
        //转换中文编码
        String split[] = string.split("/");
        for (int i = 1; i < split.length; i++)
        {
            try
            {
                split[i] = URLEncoder.encode(split[i],"UTF-8");
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            split[0] = split[0] + "/" + split[i];
        }
        split[0] = split[0].replaceAll("\\+","%20");//处理空格
        return split[0];
    }

    /**
     * 获取文件类型。
     * @param file
     * @return
     */
    public String getMIMEType(File file) {
        String name = file.getName();
        /* 获取文件的后缀名*/
        String end = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);

    }
    /**
     * 打开并安装文件
     * @param file 打开的文件
     */
    public void openFile(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android N a plain file URI cannot be passed to another app, so the file is shared
        // through the FileProvider whose authority is the package name plus .provider, with a read
        // grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);  //设置动作，打开文件
            String type = getMIMEType(file);  //获取文件类型。
            Uri contentUri = Uri.fromFile(file);
            intent.setDataAndType(contentUri, type);  //设置类型
        }
        // Failure to start a viewer becomes a toast instead of an exception escaping the service.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 安装APK
     * @param context
     */
    private void installAPK(Context context) {
        // Reads the getFilePath field, not an argument, so it opens the path set by the latest
        // onStartCommand.
        File update = new File(getFilePath);
        if (update.exists()) {
            openFile(update, context);
        }
        else{
            Toast.makeText(context,"下载失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 在子线程中获取安装包大小
     */
    private void getApkSize(final String apkUrl) {
        // The length is fetched on its own thread, off the main thread that onStartCommand and the
        // receiver run on.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // 文件的总长度
                appSize = AppFileUtil.getContentLengthFormUrl(apkUrl);
                LogUtil.i(TAG,"app大小："+appSize);
            }

        }.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class DownLoadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {

                LogUtil.i(TAG, "是我们的应用下载完了");
                long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (DownInstallService.this.downId == downId) {
                        downManager.getUriForDownloadedFile(downId);
                        installAPK(context);

                        lock = false;
                    }
                } else {
                    // No id is compared on M and up: any completed download whose file URI the
                    // manager can resolve leads to installAPK on getFilePath.
                    long myDwonloadID = intent.getLongExtra(
                            DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    DownloadManager dManager = (DownloadManager) DownInstallService.this.getSystemService(
                            Context.DOWNLOAD_SERVICE);
                    Uri downloadFileUri = dManager
                            .getUriForDownloadedFile(myDwonloadID);
                    if (downloadFileUri != null) {
                        installAPK(context);
                        lock = false;
                    }
                }
                // Runs on each completion broadcast, matched or not, and stores appSize as the
                // length the next onStartCommand compares against.
                AppConfigFileImpl.saveParams(DownInstallService.this, key, appSize);
                // Stopping leads to onDestroy, which clears lock and unregisters the receiver.
                DownInstallService.this.stopSelf();

            } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {

                // 暂时未做任何处理

            }
        }
    }

}
