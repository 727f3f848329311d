/*
 * Settings screen offering log upload, cache clearing and a switch between four server
 * configurations. Each environment button compares the in-memory AppConfigConstants.configType
 * with its own code (1 to 4); on a mismatch it saves the new code through AppConfigFileImpl and
 * calls loggedOut, which ends the session and opens LoginActivity. bindEvent and onClick use the
 * views that initView looks up, so initView must run before them, and upLoadLog needs the userBean
 * loaded in getIntentData. Every click handler ends with the analytics trackViewOnClick call.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.miaokecloudbasicandroid.im.ImManagement;
import com.lzy.okserver.OkDownload;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.constans.AppConfigConstants;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.ActivityBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.just_for_this_project.util.DownloadMusicVideoManage;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;
import com.renratra.pnlclass_teacher.presenter.CommonSettingsPresenter;
import com.renratra.pnlclass_teacher.presenter.UserPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonSettingsActivity extends BaseActivity implements View.OnClickListener {

    private TextView leftTv;
    private TextView titleTv;
    private TextView loadLogTv;
    private TextView cleanCacheTv;
    //管理用户相关业务
    private UserPresenter userPresenter;
    private CommonSettingsPresenter commonSettingsPresenter;
    /**
     * Read once in getIntentData; its uid is what every later log upload sends.
     */
    private UserBean userBean;

    private Button release;
    private Button fromal;
    private Button dev;
    private Button pre200;
    private LinearLayout switchE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_settings);
    }

    @Override
    public void getIntentData() {
        userPresenter = new UserPresenter();
        commonSettingsPresenter = new CommonSettingsPresenter(this);
        userBean = UserinfoUtil.getUserData(this);
    }

    @Override
    public void initView() {
        leftTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.leftTv);
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        loadLogTv = findViewById(R.id.loadLogTv);
        cleanCacheTv = findViewById(R.id.cleanCacheTv);
        leftTv.setOnClickListener(this);
        loadLogTv.setOnClickListener(this);
        cleanCacheTv.setOnClickListener(this);
        titleTv.setVisibility(View.VISIBLE);
        leftTv.setText("");
        titleTv.setText("通用设置");

        release = findViewById(R.id.release);
        fromal = findViewById(R.id.fromal);
        dev = findViewById(R.id.dev);
        pre200=findViewById(R.id.pre200);
        switchE = findViewById(R.id.switchE);
        // Code 1 is the one the release button reports as production, so the switcher is hidden
        // there; codes 2, 3 and 4 show it.
        switchE.setVisibility(AppConfigConstants.configType == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindEvent() {
        release.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // All four handlers follow one pattern: pressing the button of the active
                // environment only shows a toast, and any other press writes the new code under
                // the key "configType" and logs out. This class only writes the saved params; it
                // never assigns the static configType field itself.
                if (AppConfigConstants.configType == 1) {
                    toast("当前是正式环境");
                } else {
                    //保存切换的配置环境
                    AppConfigFileImpl.saveParams(MApplication.getInstance(), "configType", 1);
                    // Logging out right after saving sends the user back through LoginActivity
                    // under the newly saved code; for example, going from 3 to 1 ends the current
                    // session before anything else happens.
                    loggedOut();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        fromal.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (AppConfigConstants.configType == 2) {
                    toast("当前是预发布环境");
                } else {
                    //保存切换的配置环境
                    AppConfigFileImpl.saveParams(MApplication.getInstance(), "configType", 2);
                    loggedOut();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dev.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (AppConfigConstants.configType == 3) {
                    toast("当前是测试环境");
                } else {
                    //保存切换的配置环境
                    AppConfigFileImpl.saveParams(MApplication.getInstance(), "configType", 3);
                    loggedOut();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        pre200.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (AppConfigConstants.configType == 4) {
                    toast("当前是pre200环境");
                } else {
                    //保存切换的配置环境
                    AppConfigFileImpl.saveParams(MApplication.getInstance(), "configType", 4);
                    loggedOut();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 退出登录并返回登录界面
     */
    private void loggedOut(){
        // Ends the session in a fixed order: the presenter's cancellation, clearing the stored
        // ActivityBean rows, the IM SDK logout, and then LoginActivity replacing this screen.
        userPresenter.cancellation(this);
        try {
            // A failure while clearing this table is swallowed, so the IM logout and the jump to
            // the login screen still happen.
            DaoUtils.getDialogInfoManager().deleteAll(ActivityBean.class);
        }catch (Exception e){

        }

        //退出sdk的登录
        ImManagement.getInstance().logoutAllSDK(MApplication.getInstance().getChatManager().getRtmClient());

        // finish removes this settings screen, so pressing back on the login page does not return
        // to it.
        Intent intent=new Intent(this,LoginActivity.class);
        startActivity(intent);
        finish();

    }

    //上传日志的点击事件
    private void upLoadLog(View v){
        // Without a network the upload is not attempted and the view stays clickable.
        if (!isNetworkAvailable()) {
            toast("网络不通!", R.mipmap.ic_prompt);
            return;
        }
        // The tapped view stays disabled until one of the callbacks re-enables it, so repeated
        // taps cannot start parallel uploads.
        v.setClickable(false);
        showProgressDialog("上传中....");
        commonSettingsPresenter.uploadLog(userBean.getUid(), new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean success) {
                hideProgressDialog();
                v.setClickable(true);
                // A false result hides the dialog and re-enables the view but shows no message.
                if (success)
                    toast("上传成功", R.mipmap.ic_successed);
            }

            @Override
            public void error(String error) {
                hideProgressDialog();
                v.setClickable(true);
                toast(error, R.mipmap.ic_prompt);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The leftTv id comes from the yunketang R class, while the other two ids come from the
        // app's own R.
        int id = v.getId();
        if (id == com.renratra.pnlclass_teacher.yunketang.R.id.leftTv) {
            finish();
        } else if (id == R.id.loadLogTv) {
            //点击上传日志的事件
            upLoadLog(v);
        } else if (id == R.id.cleanCacheTv) {
            //清除缓存信息
            dialog("是否确定清理缓存", "暂不清理", "马上清理", new IDialogTwoView() {
                @Override
                public void onSure() {
                    // The progress dialog and the disabled state cover only delVideoCache; both
                    // are released before the folder, the video-info table and the OkDownload
                    // tasks are cleared, all within this same call.
                    showProgressDialog("清空缓存中");
                    cleanCacheTv.setClickable(false);
                    //播放视频界面的缓存清除
                    DownloadMusicVideoManage.getInstance().delVideoCache();
                    hideProgressDialog();
                    cleanCacheTv.setClickable(true);
                    // Deletes the files under the video download folder, then the table rows
                    // describing videos and the queued download tasks.
                    AppFileUtil.removeAllFile(AppFileConstants.DOWNLOAD_VIDEO_FILE); //将指定文件夹下面的所有缓存文件全部删除
                    //videoInfo数据库缓存的删除
                    DaoUtils.getVideoInfoManager().deleteAll();
                    //清除okdownload的下载任务
                   OkDownload.getInstance().removeAll();
                    toast("缓存已清空");
                }

                @Override
                public void cancel() {

                }
            });
        }
        // Runs for every click, including the back button and the tap that opens the cache dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
