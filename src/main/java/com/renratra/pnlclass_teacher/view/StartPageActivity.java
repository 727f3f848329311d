/*
 * Launch screen that routes the user to the right first screen. onCreate finishes at once when an
 * existing task is only brought to front. Otherwise it starts vendor push setup (Huawei connect
 * and token, Meizu push id), then either jumps straight to HomeNewActivity after a push click or
 * shows the full-screen splash. After a 2000 ms pause, delayedTask calls getAppVersion, which may
 * show forceUpdate. Otherwise it continues to checkLoginState and GetUser, which end on
 * LoginActivity, InstitutionsPageActivity or HomeNewActivity. mainPresenter must already be
 * created by getIntentData before getAppVersion runs.
 */
package com.renratra.pnlclass_teacher.view;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.RomUtils;
import com.coloros.mcssdk.callback.PushAdapter;
import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CheckUpdateBean;
import com.renratra.pnlclass_teacher.bean.LogErrorBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.constans.AppConfigConstants;
import com.renratra.pnlclass_teacher.other.constans.Urls;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.ActivityBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.linktask.LinkTask;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.service.DownInstallService;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.ToastDialog;
import com.renratra.pnlclass_teacher.presenter.MainPresenter;
import com.renratra.pnlclass_teacher.presenter.SplashPresenter;
import com.renratra.pnlclass_teacher.presenter.UserPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页面
 */
public class StartPageActivity extends BaseActivity {

    private MainPresenter mainPresenter;
    private LinkTask linkTask;
    private Intent mainIntent;
    /**
     * Milliseconds the splash stays up before the version check starts.
     */
    public static final int LOAD_DISPLAY_TIME = 2000; // 延迟
    /**
     * Time of the last back press that showed the exit hint; 0 means the first press always counts
     * as more than 2000 ms ago.
     */
    private long exitTime = 0;
    private UserBean data;
    private ActivityBean activityBean;
    private List<ActivityBean> dialogInfoDaoList = new ArrayList<>();
    private boolean isSame = true;
    private String isOversea;
    private UserPresenter userPresenter = new UserPresenter();

    /**
     * Push callback in the Oppo SDK's interface; only onRegister does any work, and the other
     * callbacks are left empty.
     */
    private PushCallback mPushCallback = new PushAdapter(){
        @Override
        public void onRegister(int responseCode, String registerId) {
            // A responseCode of 0 is the only case that stores the id.
            if (responseCode==0){
                try {
                    String clientId = AppConfigFileImpl.getStringParams(getApplicationContext(), "clientId");
                    LogUtil.i("oppo---clientId:" + clientId);
                    // A change is flagged only when an earlier id exists and differs. For example,
                    // stored "A" with new "B" saves clientIdChange "1"; on a first run, with
                    // nothing stored, it does not.
                    if (!TextUtils.isEmpty(clientId)){
                        if (!registerId.equals(clientId)){
                            AppConfigFileImpl.saveParams(getApplicationContext(),"clientIdChange","1");
                        }
                    }
                    // Always overwrites the stored id, so the next registration compares against
                    // this one.
                    AppConfigFileImpl.saveParams(getApplicationContext(), "clientId",registerId);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onGetAliases(int i, List<SubscribeResult> list) {

        }

        @Override
        public void onSetPushTime(int i, String s) {

        }

        @Override
        public void onUnsetAliases(int i, List<SubscribeResult> list) {

        }

        @Override
        public void onSetAliases(int i, List<SubscribeResult> list) {

        }

        @Override
        public void onUnsetTags(int i, List<SubscribeResult> list) {

        }

        @Override
        public void onGetTags(int i, List<SubscribeResult> list) {

        }

        @Override
        public void onSetTags(int i, List<SubscribeResult> list) {

        }

        @Override
        public void onGetPushStatus(int i, int i1) {

        }

        @Override
        public void onUnRegister(int i) {

        }

        @Override
        public void onGetNotificationStatus(int i, int i1) {

        }
    };

    /**
     * Holds the message and URL of a failed version request; the next successful check sends it
     * through postLogError.
     */
    LogErrorBean logErrorBean = new LogErrorBean();

    @Override
    public void initView() {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android sets FLAG_ACTIVITY_BROUGHT_TO_FRONT when a launch only brings an existing task
        // forward. Finishing here avoids running the splash flow over screens already open.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Push setup errors are caught and printed so that a vendor SDK failure does not stop the
        // splash flow below.
        try {
            if (RomUtils.isHuawei()){
                HMSAgent.connect(this, new ConnectHandler() {
                    @Override
                    public void onConnect(int rst) {
                        LogUtil.d("huawei connect："+rst);
                    }
                });
                getToken();
            } else if (MzSystemUtils.isBrandMeizu(this)) {
                PushManager.getPushId(this);
            } else if (RomUtils.isOppo()) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When our package owns the top task and a push click was recorded, the splash is skipped.
        // The flag is reset so the next launch shows the splash again.
        if (isRunningForeground(this) && MApplication.getPushClicked()){
            finish();
            MApplication.setPuchClicked(false);
            Intent intent = new Intent(mContext,HomeNewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }else {
            //隐藏状态栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // requestWindowFeature and the fullscreen flags are applied before setContentView,
            // since Android rejects requestWindowFeature once content is set.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //设置窗口的布局文件
            setContentView(R.layout.activity_start_page);
            // Starts the delayed chain only on the splash path; the push-click path never runs the
            // version check.
            delayedTask();
        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void getIntentData() {
        // Default target, which GetUser later replaces with InstitutionsPageActivity or
        // HomeNewActivity before starting it.
        mainIntent = new Intent(this, SplashActivity.class);

        mainPresenter = new MainPresenter();

        // DaoUtils must be initialised before getAppVersion queries the ActivityBean table.
        DaoUtils.init(getApplicationContext());

    }

    private void getToken() {
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rst) {
                LogUtil.d("华为token："+rst);
            }
        });
    }

    /**
     * 弹出版本更新对话框，“取消”后继续检查登录状态
     */
    private void forceUpdate(CheckUpdateBean bean) {
        // The dialog is not cancelable, so back or an outside tap cannot close it. Only the
        // buttons leave it.
        View view = View.inflate(this, R.layout.dialog_currency, null);
        final Dialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.setCancelable(false);
        dialog.show();
        Button cancelCallBtn = view.findViewById(R.id.cancelCallBtn);
        Button sureBtn = view.findViewById(R.id.sureBtn);
        TextView msgTv = view.findViewById(R.id.msgTv);
        msgTv.setText("发现新版本\n" + bean.getUpdateContentStr());
        cancelCallBtn.setText("取消");
        sureBtn.setText("确定");
        // isUpdatePad 1 keeps both buttons. 2 hides "取消", so the user can only confirm the
        // download.
        if (bean.getIsUpdatePad() == 1) {

        } else if (bean.getIsUpdatePad() == 2) {
            cancelCallBtn.setVisibility(View.GONE);
        }
        cancelCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                // Cancelling resumes the normal flow that getAppVersion skipped by returning
                // early.
                checkLoginState();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Storage write permission (request code 2011) is needed before DownInstallService
                // may start. If it is denied, only a toast appears and the dialog stays open, so
                // the user can try again.
                AppPermissionUtil.requestPermissions(StartPageActivity.this, 2011, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AppPermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(StartPageActivity.this, DownInstallService.class);
                        intent.putExtra(DownInstallService.APP_NAME, "音乐云课堂");
                        intent.putExtra(DownInstallService.UPDATEVERENTITY, bean);
                        startService(intent);
                        // The update dialog closes only after the service is started, and a
                        // non-cancelable progress dialog replaces it.
                        dialog.dismiss();
                        ToastDialog progressDialog = new ToastDialog.Builder(StartPageActivity.this)
                                .setCancelable(false)
                                .create();
                        progressDialog.setMessage("开始下载...", R.mipmap.ic_upload);
                        progressDialog.show();
                    }

                    @Override
                    public void onPermissionDenied() {
                        toast("必须开启SD卡权限，才能去下载安装包");
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void delayedTask(){
        linkTask = new LinkTask();
        // First link: waits LOAD_DISPLAY_TIME on the main thread, then calls next.next to run the
        // second link, which starts the version check.
        linkTask.start(new LinkTask.Task() {
            @Override
            public void task(LinkTask.Next next, Object data) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        next.next("");
                    }
                }, LOAD_DISPLAY_TIME);
            }
        }).next(new LinkTask.Task() {
            @Override
            public void task(LinkTask.Next next, Object data) {
                getAppVersion();
            }
        });

    }

    /**
     * 判断当前版本是否需要更新
     */
    private void getAppVersion() {
        mainPresenter.checkAppVersion(new IBaseView<CheckUpdateBean>() {
            @Override
            public void succeed(CheckUpdateBean data) {
                // A non-empty message means an earlier attempt failed. It is reported now that a
                // request has succeeded.
                if (!TextUtils.isEmpty(logErrorBean.getMsg())) {
                    mainPresenter.postLogError(logErrorBean);
                }
                MApplication.setIsOnline(data.getIsOnline());
                if (data != null) {
                    AppConfigFileImpl.saveParams(StartPageActivity.this, "OssSnapshot", data.getOssSnapshot());
                    // Cached ActivityBean rows are loaded only when the table has any; otherwise
                    // the list stays the empty one from the field.
                    if (DaoUtils.getDialogInfoManager().QueryAll(ActivityBean.class).size() > 0) {
                        dialogInfoDaoList = DaoUtils.getDialogInfoManager().QueryAll(ActivityBean.class);
                    }
                    try {
                        // Strips double quotes and turns the literal two-character sequences \n\r
                        // into real newlines for the dialog text.
                        data.setUpdateContentStr(data.getUpdateContentStr().replace("\"", "").replace("\\n\\r", "\n"));
                        if (data.getIsUpdatePad() == 1 || data.getIsUpdatePad() == 2) {
                            // Versions are compared as integers with the dots removed. For
                            // example, installed "1.2.3" gives 123 and server "1.3.0" gives 130;
                            // since 130 > 123 the dialog is shown.
                            int versionCode = Integer.parseInt(AppUtil.getVersionName(StartPageActivity.this).replace(".", ""));
                            if (Integer.parseInt(data.getLastNewVersion().replace(".", "")) > versionCode) {
                                forceUpdate(data);
                                // Returning here leaves checkLoginState to the dialog's cancel
                                // button. A parse failure is caught and the flow falls through to
                                // checkLoginState.
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                checkLoginState();
            }

            @Override
            public void error(String errorMsg) {
                // Error "1002" sends the user back to login.
                if (errorMsg.equals("1002")) {
                    toast("权限验证失败，请重新登录");
                    Intent intent = new Intent(StartPageActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    // For any configType other than 1, the method returns without toasting,
                    // logging or navigating.
                    if (AppConfigConstants.configType != 1) {
                        return;
                    }
                    // When OkGoUtil can switch to another base URL, the whole check is retried on
                    // it. Only when no switch is possible is the error shown.
                    if (OkGoUtil.changeBaseUrl()) {
                        LogUtil.i("切换域名成功，再次尝试请求");
                        getAppVersion();
                    } else {
                        toast(errorMsg);
                    }
                    // Recorded after the retry call, so the message is sent by whichever later
                    // succeed call runs first.
                    logErrorBean.setMsg(errorMsg);
                    logErrorBean.setUrl(Urls.BASE_URL+"/teacherLogin/version");
                }
            }
        });
    }


    /**
     * 检查用户登录状态
     */
    private void checkLoginState() {
        // A user who is not logged in goes straight to login; a logged-in user still has the
        // stored account checked with the server in GetUser.
        if (!UserinfoUtil.isLogin(StartPageActivity.this)) { //未登录
            LogUtil.i("进过启动图");
            Intent intent = new Intent(StartPageActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            LogUtil.i("GetUser");
            GetUser();
        }
    }

    public void GetUser() {
        // Headers are set from the stored user before the request, then set again after a
        // successful reply saves fresh data.
        OkGoUtil.initHeader(StartPageActivity.this.getApplication());
        if (UserinfoUtil.getUserData(this) != null) {
            userPresenter.getUserInfo(new IBaseView<UserBean>() {
                @Override
                public void succeed(UserBean mdata) {
                    if (mdata != null) {
                        data = mdata;
                        // A reply without a uid is treated like a failed login: stored data is
                        // cleared and the user goes to login.
                        if (data.getUid() != null && !data.getUid().equals("")) {
                            UserinfoUtil.saveUserData(StartPageActivity.this, data);
                            OkGoUtil.initHeader(StartPageActivity.this.getApplication());
                            //本地字段代表教育机构状态是否正确
                            if (data.getOrganInfo() != null) {
                                // The institution page is chosen only when instruction, logo and
                                // name are all non-empty. Any missing field falls back to
                                // HomeNewActivity.
                                if (!TextUtils.isEmpty(data.getOrganInfo().getOrganInstruction()) &&
                                        !TextUtils.isEmpty(data.getOrganInfo().getOrganLogo())
                                        && !TextUtils.isEmpty(data.getOrganInfo().getOrganName())
                                ) {
                                    mainIntent = new Intent(StartPageActivity.this, InstitutionsPageActivity.class);
                                    startActivity(mainIntent);
                                    finish();
                                } else {
                                    mainIntent = new Intent(StartPageActivity.this, HomeNewActivity.class);
                                    if (mainIntent != null){
                                        startActivity(mainIntent);
                                        finish();
                                    }

                                }
                            } else {
                                mainIntent = new Intent(StartPageActivity.this, HomeNewActivity.class);
                                if (mainIntent != null){
                                    startActivity(mainIntent);
                                    finish();
                                }
                            }
                        } else {
                            toast("请检查账号密码后重新登录");
                            UserinfoUtil.cleanUserData(StartPageActivity.this);
                            startActivity(new Intent(StartPageActivity.this, LoginActivity.class));
                            finish();
                        }
                    } else {
                        toast("请检查账号密码后重新登录");
                        UserinfoUtil.cleanUserData(StartPageActivity.this);
                        startActivity(new Intent(StartPageActivity.this, LoginActivity.class));
                        finish();
                    }
                }

                // Any request error also clears the stored user, so the next launch takes the
                // not-logged-in path.
                @Override
                public void error(String errorMsg) {
                    toast("请检查账号密码后重新登录");
                    UserinfoUtil.cleanUserData(StartPageActivity.this);
                    startActivity(new Intent(StartPageActivity.this, LoginActivity.class));
                    finish();
                }
            });
        } else { // 没有登录过
            toast("请检查账号密码后重新登录");
            UserinfoUtil.cleanUserData(StartPageActivity.this);
            startActivity(new Intent(StartPageActivity.this, LoginActivity.class));
            finish();
        }
    }



    /**
     * 监听按键双击退出程序
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press exit: a first press at t=10000 ms shows the hint and sets exitTime. A
        // second press at 11500 ms (1500 ≤ 2000) finishes and ends the process.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // The back press is consumed in both branches, so back alone never closes the
            // activity.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void downloadImg() {
        SplashPresenter splashPresenter = new SplashPresenter();
        splashPresenter.downloadSplashImg(this);
    }

    @Override
    protected void onDestroy() {
        // linkTask is null when onCreate finished early, so the check avoids a null dereference.
        if (linkTask!=null){
            linkTask.clearQueue();
        }
        super.onDestroy();
    }

    private void createNotificationChannel() {
        // Notification channels exist only from Android O; on older versions the method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(getString(R.string.CHANNEL_ID), name, importance);
            channel.setDescription(description);
            channel.enableLights(true);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Compares the package of the top activity in the most recent task with our own package.
     */
    public boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        ComponentName componentInfo = taskList.get(0).topActivity;
        String currentPackageName=componentInfo.getPackageName();
        return  currentPackageName!=null && currentPackageName.equals(context.getPackageName());
    }
}
