/*
 * Settings screen for a teacher account: it lists setting rows, handles taps on them, runs a
 * device check, switches server environments and logs the user out. getIntentData sets uid, workId
 * and userPresenter, and the logout paths use them, so they rely on it having run before any
 * click. onCreate fills a SettingAdapter, and each tap is sent to an action by matching the tapped
 * row's display name against the label constants. The device-check dialog, on dismissal, writes a
 * pass or fail tip into the first row from a stored config flag. Logging out, from either the
 * logout button or an environment switch, clears the session and IM state and opens LoginActivity;
 * the logout button first reports device and push details to the server.
 */
package com.renratra.pnlclass_teacher.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.RomUtils;
import com.example.miaokecloudbasicandroid.im.ImManagement;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lzy.okserver.OkDownload;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.PushMsg;
import com.renratra.pnlclass_teacher.bean.SettingBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.adapter.SettingAdapter;
import com.renratra.pnlclass_teacher.other.constans.AppConfigConstants;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.ActivityBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.file.AppConfigFile;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.just_for_this_project.util.DownloadMusicVideoManage;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.utils.DialogUtil;
import com.renratra.pnlclass_teacher.other.utils.MusicListDataSave;
import com.renratra.pnlclass_teacher.other.widgets.check_device_dialog.CheckDeviceDialogViewNew;
import com.renratra.pnlclass_teacher.presenter.PushPresenter;
import com.renratra.pnlclass_teacher.presenter.UserPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.renratra.pnlclass_teacher.view.iview.IDialogView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.TimeZone;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle, tvLogout;
    private RecyclerView recyclerView;
    private SettingAdapter adapter;
    private UserPresenter userPresenter;
    /**
     * Taken from the "uid" intent extra, or from the stored user when that extra is empty; it is
     * sent as the user id in the logout reports.
     */
    private String uid;
    private UserBean userBean;
    /**
     * Intent extra "workId", 0 when absent; only the value 4 gets a confirmation dialog for
     * account cancellation.
     */
    private int workId;

    /**
     * These labels are both the text shown in each row and the case keys of the click switch; they
     * must stay final and initialised with literals so they remain constant expressions the switch
     * can use.
     */
    private final String phoneNumber = "手机号码";
    private final String changePassword = "修改密码";
    private final String deviceTesting = "设备检测";
    private final String clearCache = "清除缓存";
    private final String aboutUs = "用户协议";
    private final String clearUser = "注销账号";
    private final String keQianTiXing = "课前提醒";
    /**
     * Rebuilt each time recording permission is granted for a device check.
     */
    private CheckDeviceDialogViewNew uiDialogView;

    @Override
    public void getIntentData() {
        userPresenter = new UserPresenter();
        userBean = UserinfoUtil.getUserData(this);
        uid = getIntent().getStringExtra("uid");
        workId = getIntent().getIntExtra("workId",0);
        if (TextUtils.isEmpty(uid)) {
            uid = userBean.getUid();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Paints the status bar white before the views are bound.
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
        tvTitle = findViewById(R.id.tvTitle);
        ivBack = findViewById(R.id.ivBack);
        recyclerView = findViewById(R.id.recyclerView);
        tvLogout = findViewById(R.id.tvLogout);
        ivBack.setOnClickListener(this);
        tvLogout.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Row order matters: checkState writes its tip into index 0, so the device-testing row
        // must stay first.
        adapter = new SettingAdapter(this);
        adapter.add(new SettingBean(deviceTesting, 0, "", false));
        adapter.add(new SettingBean(changePassword, 0, "", false));
        adapter.add(new SettingBean(clearCache, 0, "", true));
        adapter.add(new SettingBean(aboutUs, 0, "", true));
        adapter.add(new SettingBean(clearUser, 0, "", false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Dispatch is by the row's name string, so renaming a label changes both what the
                // user sees and which case runs; unknown names fall to default.
                switch (adapter.getItem(position).getName()) {
                    case phoneNumber:
                        updataPhoneNumber();
                        break;
                    case changePassword:
                        Intent intent = new Intent(SettingActivity.this, ForgetPassWordActivity.class);
                        intent.putExtra("type", "updatePassword");
                        startActivity(intent);
                        break;
                    case clearCache:
                        // Cache clearing removes, in turn, the saved music list, the video cache,
                        // the files in the video download folder, the stored video records in the
                        // database and all download tasks, then confirms with a toast.
                        new MusicListDataSave(getApplicationContext()).DeleteMusicAll();
                        showProgressDialog("清空缓存中");
                        DownloadMusicVideoManage.getInstance().delVideoCache();
                        hideProgressDialog();
                        AppFileUtil.removeAllFile(AppFileConstants.DOWNLOAD_VIDEO_FILE);
                        DaoUtils.getVideoInfoManager().deleteAll();
                        OkDownload.getInstance().removeAll();
                        toast("缓存已清空");
                        break;
                    case aboutUs:
                        startActivity(new Intent(SettingActivity.this,AboutWeActivity.class));
                        break;
                    case clearUser:
                        // Only workId 4 gets a two-button confirmation about the account being
                        // unusable after 90 days; any other value, including the default 0, shows
                        // a single message that the request was submitted.
                        if (workId == 4){
                            dialog("注销后90天后账号将无法登陆，是否确认注销？", "取消", "确认", new IDialogTwoView() {
                                @Override
                                public void cancel() {

                                }

                                @Override
                                public void onSure() {
                                }
                            });
                        }else {
                            dialog("你的撤销申请已提交");
                        }
                        break;
                    case deviceTesting:
                        showDeviceTestingDialog();
                        break;
                    case keQianTiXing:
                        startActivity(new Intent(SettingActivity.this, KeQianTiXingActivity.class));
                        break;
                    default:
                        break;
                }
                // Runs for every tap, matched or not, recording an analytics event whose name is
                // built from the tapped row's label.
                SensorsDataUtil.track("个人中心设置" +
                        adapter.getItem(position).getName() + "入口", SettingActivity.this, "个人中心-设置");
            }
        });
    }

    /**
     * Reads the boolean "device_check_state" from the app config file and shows "测试已通过" (passed)
     * or "测试未通过" (not passed) as the tip of row 0, then redraws the list.
     */
    public void checkState() {
        if (AppConfigFile.getInstance(SettingActivity.this).getBooleanParams("device_check_state")) {
            adapter.getAllData().get(0).setTips("测试已通过");
            adapter.notifyDataSetChanged();
        } else {
            adapter.getAllData().get(0).setTips("测试未通过");
            adapter.notifyDataSetChanged();
        }
    }

    private void showDeviceTestingDialog() {
        // Request code 2009 asks for recording and storage-write permissions together; the check
        // dialog opens only when both are granted.
        AppPermissionUtil.requestPermissions(SettingActivity.this, 2009, new String[]{
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AppPermissionUtil.OnPermissionListener() {

            @Override
            public void onPermissionGranted() {
                //显示设备检测dialog
                uiDialogView = new CheckDeviceDialogViewNew(SettingActivity.this, false, new CheckDeviceDialogViewNew.DismissInterface() {
                    @Override
                    public void dismissDialog() {
                        // Refreshes the device-testing row each time the check dialog is
                        // dismissed, so its tip follows the latest stored result.
                        checkState();
                    }
                });
                uiDialogView.show();
            }

            @Override
            public void onPermissionDenied() {
                // On denial no check runs; an alert explains that recording permission is
                // required, and its single button only dismisses it.
                new AlertDialog.Builder(SettingActivity.this).setTitle("温馨提示").setMessage("必须开启录音权限才可以进行设备检测").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                    }
                }).create().show();
            }
        });
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindEvent() {
        // Binds the environment-switch buttons, which are looked up here rather than in onCreate.
        release = findViewById(R.id.release);
        fromal = findViewById(R.id.fromal);
        dev = findViewById(R.id.dev);
        pre200 = findViewById(R.id.pre200);
        switchE = findViewById(R.id.switchE);
        // The whole switch panel is hidden when the current configType is 1 and shown for any
        // other value.
        switchE.setVisibility(AppConfigConstants.configType == 1?View.GONE:View.VISIBLE);
        release.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each environment button follows the same rule: if its number (1, 2, 3 or 4)
                // equals the static AppConfigConstants.configType, it only shows a toast;
                // otherwise it stores that number under "configType" and logs out.
                if (AppConfigConstants.configType == 1){
                    toast("当前是正式环境");
                }else {
                    AppConfigFileImpl.saveParams(MApplication.getInstance(),"configType",1);
                    loggedOut();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        fromal.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (AppConfigConstants.configType == 2){
                    toast("当前是预发布环境");
                }else {
                    AppConfigFileImpl.saveParams(MApplication.getInstance(),"configType",2);
                    loggedOut();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dev.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (AppConfigConstants.configType == 3){
                    toast("当前是测试环境");
                }else {
                    AppConfigFileImpl.saveParams(MApplication.getInstance(),"configType",3);
                    loggedOut();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        pre200.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (AppConfigConstants.configType == 4){
                    toast("当前是pre200环境");
                }else {
                    AppConfigFileImpl.saveParams(MApplication.getInstance(),"configType",4);
                    loggedOut();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Logout used by environment switching: it clears the session through the presenter, deletes
     * stored ActivityBean rows, logs out the IM SDKs, opens LoginActivity and finishes this
     * screen. Unlike the logout button, it sends no device report and starts the login screen
     * without task-clearing flags.
     */
    private void loggedOut(){
        userPresenter.cancellation(this);
        try {
            // Any failure while deleting these rows is ignored, so the logout still completes.
            DaoUtils.getDialogInfoManager().deleteAll(ActivityBean.class);
        } catch (Exception e) {
        }
        ImManagement.getInstance().logoutAllSDK(MApplication.getInstance().getChatManager().getRtmClient());
        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
        finish();
    }

    @Override
    public void loadData() {
    }
/**
 * Assigned in bindEvent; used only by the environment-switch handlers.
 */
private Button release,fromal,dev,pre200;
private LinearLayout switchE;
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Handles only the back icon and the logout text; other views reach here only for the
        // analytics call below.
        switch (v.getId()) {
            case R.id.ivBack:
                finishActivity();
                break;
            case R.id.tvLogout:
                cancellation();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 修改手机号方法
     */
    private void updataPhoneNumber() {
        // Phone numbers cannot be changed here; the dialog tells the user to contact the academic
        // office, and its button callbacks do nothing.
        DialogUtil.dialogNoCancelStyleOne(SettingActivity.this, "更换号码", "如需更换手机号码，请联系教务", "我知道了", new IDialogTwoView() {

            @Override
            public void cancel() {

            }

            @Override
            public void onSure() {

            }
        });
    }


    /**
     * 退出登录方法
     */
    private void cancellation() {

        // Everything happens only after the user confirms the "确定退出登录?" dialog.
        DialogUtil.dialogBlackStyleTwo(this, "确定退出登录?", "退出登录", new IDialogView() {
            @Override
            public void onSure() {
                // The device report is sent only on API 19 or later; session cleanup below runs on
                // every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try {
                        String clientId = AppConfigFileImpl.getStringParams(SettingActivity.this.getApplicationContext(), "clientId2");
                        // A missing stored push client id is sent as an empty string rather than
                        // null.
                        clientId = TextUtils.isEmpty(clientId) ? "" : clientId;
                        String deviceModel = android.os.Build.BRAND + " " + Build.VERSION.RELEASE;
                        String platformType = "0";
                        // The checks run in order and the first match wins: Huawei gives "2",
                        // Xiaomi "1", Meizu "4", OPPO "3", and any other brand keeps "0".
                        if (RomUtils.isHuawei()) { //判断是否是华为
                            platformType = "2";
                        } else if (RomUtils.isXiaomi()) { //判断是否是小米
                            platformType = "1";
                        } else if (MzSystemUtils.isBrandMeizu(SettingActivity.this.getApplicationContext())) { //判断是否是魅族
                            platformType = "4";
                        } else if (RomUtils.isOppo()) { //判断是否是OPPO
                            platformType = "3";
                        }
                        // "0" means notifications are enabled and "1" means disabled; the same
                        // value is saved locally under "isNotification".
                        String pushStatus = AppUtil.isNotificationEnabled(SettingActivity.this.getApplicationContext()) ? "0" : "1";
                        TimeZone tz = TimeZone.getDefault();
                        // The offset now in effect, daylight time included, in hours. For example,
                        // a +8:00 zone gives 28,800,000 / 3,600,000 = 8, which becomes "+8.0". A +5:30
                        // zone gives "+5.5", and a negative zone keeps its own minus sign, as in "-5.0".
                        double hour = (tz.getOffset(System.currentTimeMillis()) / (1000 * 60 * 60.0));
                        // A zone at UTC itself gives 0.0, which is sent as "+0.0".
                        String timeZone = hour >= 0 ? ("+" + hour) : (hour + "");
                        //保存推送状态
                        AppConfigFileImpl.saveParams(SettingActivity.this.getApplicationContext(), "isNotification", pushStatus);
                        final PushPresenter presenter = new PushPresenter();
                        // Reports the login device with client type "2"; both callbacks are empty,
                        // so the result does not affect logout.
                        presenter.userLoginReport(
                                "" + uid,
                                "2",
                                AppUtil.getDeviceId(SettingActivity.this.getApplicationContext()),
                                clientId,
                                timeZone,
                                pushStatus,
                                deviceModel, "0", platformType,
                                2,
                                new IBaseView<PushMsg>() {

                                    @Override
                                    public void error(String msg) {

                                    }

                                    @Override
                                    public void succeed(PushMsg data) {
                                    }
                                });
                        // A second report is made only when a push client id is stored. It repeats
                        // the same device data but always sends platformType "0", channelType "0"
                        // and channelStatus "1".
                        String clientId2 = AppConfigFileImpl.getStringParams(SettingActivity.this.getApplicationContext(), "clientId2");
                        if (!TextUtils.isEmpty(clientId2)) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("userId", uid);
                            params.put("clientType", "2");
                            params.put("deviceId", AppUtil.getDeviceId(SettingActivity.this.getApplicationContext()));
                            params.put("clientId", clientId2);
                            params.put("timeZone", timeZone);
                            params.put("pushStatus", pushStatus);
                            params.put("deviceModel", deviceModel);
                            params.put("platformType", "0");
                            params.put("channelType", "0");
                            params.put("channelStatus", "1");
                            presenter.userLoginReport2(params, 2);
                        }
                    } catch (Exception e) {
                        // A failure anywhere in the reporting is only printed; logout continues
                        // below.
                        e.printStackTrace();
                    }
                }
                // Session cleanup: it runs whether or not the reports were sent or failed.
                userPresenter.cancellation(SettingActivity.this);
                try {
                    DaoUtils.getDialogInfoManager().deleteAll(ActivityBean.class);
                } catch (Exception e) {
                }
                ImManagement.getInstance().logoutAllSDK(MApplication.getInstance().getChatManager().getRtmClient());
                userPresenter.cancellation(SettingActivity.this);
                // The flags clear the task, so pressing back from the login screen cannot return
                // to this screen or any earlier one.
                startActivity(new Intent(SettingActivity.this, LoginActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        });

    }

}
