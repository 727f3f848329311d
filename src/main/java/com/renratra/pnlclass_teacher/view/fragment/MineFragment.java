/*
 * Runs the signed-in teacher's profile page: each time the page becomes visible it fetches profile
 * details and an activity banner, fills the header views, and sends taps on its rows to other
 * screens, dialogs or logout. userDesBean is the shared state here: the profile callback in
 * loadData fills it, and show, callClientServer, the advice and training rows and logout all read
 * it, so they do less or nothing until the first fetch succeeds. Every tap passes through one
 * listener that a 500 ms flag throttles, reset through mHandler, which onDestroy clears. Scroll
 * events from the scroll view slide the banner out and back in.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.RomUtils;
import com.example.miaokecloudbasicandroid.im.ImManagement;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ActivityInfoBean;
import com.renratra.pnlclass_teacher.bean.CheckUpdateBean;
import com.renratra.pnlclass_teacher.bean.PushMsg;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.UserDesBean;
import com.renratra.pnlclass_teacher.other.constans.Urls;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.ActivityBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.file.AppConfigFile;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.just_for_this_project.util.CallPhoneUtil;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.service.DownInstallService;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.RecycleScrollView;
import com.renratra.pnlclass_teacher.other.widgets.check_device_dialog.CheckDeviceDialogViewNew;
import com.renratra.pnlclass_teacher.presenter.MainPresenter;
import com.renratra.pnlclass_teacher.presenter.MyCoursePresenter;
import com.renratra.pnlclass_teacher.presenter.PushPresenter;
import com.renratra.pnlclass_teacher.presenter.UserPresenter;
import com.renratra.pnlclass_teacher.view.ChangePassWordActivity;
import com.renratra.pnlclass_teacher.view.CommonH5Activity;
import com.renratra.pnlclass_teacher.view.CommonHTML5Activity;
import com.renratra.pnlclass_teacher.view.CommonSettingsActivity;
import com.renratra.pnlclass_teacher.view.LoginActivity;
import com.renratra.pnlclass_teacher.view.MoreActivity;
import com.renratra.pnlclass_teacher.view.MsgCenterActivity;
import com.renratra.pnlclass_teacher.view.SoftwareTrainingActivity;
import com.renratra.pnlclass_teacher.view.SplashH5Activity;
import com.renratra.pnlclass_teacher.view.TermDictionaryActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogView;
import com.renratra.pnlclass_teacher.view.received_evaluation.MyReceivedEvaluationActivity;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * One onClick serves every clickable row, picking the action by view id, because initView
 * registers this fragment as the listener on each of them.
 */
@Deprecated
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout linearTeacherResume, linearTeacherMony, linearChangePass, linearAboutUs, linearAdvice, linearCommonSet;
    private LinearLayout appVersionLL, deviceTestingLL, linearSoftwareTrain;
    private ImageView head_iv, callClientServerIv;
    /**
     * ysSumClassTv and surplusClassSumTv show the used and remaining class counts, and
     * appVsersionTv shows either the version label or the "NEW" marker.
     */
    private TextView tvName, testingHintTv, appVsersionTv, teacherTypeTv, ysSumClassTv, surplusClassSumTv;
    private Button unLogionBtn;
    /**
     * userPresenter serves logout; loadData builds a separate UserPresenter for each profile fetch
     * and does not use this one.
     */
    private UserPresenter userPresenter;
    private MainPresenter mainPresenter;
    /**
     * Stays null until the first successful profile fetch, and each later success replaces it.
     */
    private UserDesBean userDesBean;
    /**
     * Holds the most recent device-check dialog, which is rebuilt each time the permission request
     * is granted.
     */
    private CheckDeviceDialogViewNew uiDialogView;
    private TextView tvTerminologyDictionary;
    private TextView tvCommentsReceived;

    private MyCoursePresenter myCoursePresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenters are created before initView so they exist before any listener or callback
        // can use them.
        View view = inflater.inflate(R.layout.fragment_mine, null);
        userPresenter = new UserPresenter();
        mainPresenter = new MainPresenter();
        myCoursePresenter = new MyCoursePresenter();
        initView(view);
        return view;
    }

    /**
     * Loads only while the fragment is shown, because a hidden fragment still gets onResume;
     * onHiddenChanged covers the moment it is shown again, so data reloads each time the page
     * becomes visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            loadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        }
    }

    /**
     * viewBannerGone is the banner image: showAd shows or hides it and btnOutAndInAnim slides it.
     */
    private ImageView viewBannerGone;
    private RecycleScrollView scrollView;

    /**
     * Binds every view, registers the click listeners, sets the device-check hint from the saved
     * flag and hooks scroll events; the binding has to come first because every later step uses
     * those fields.
     */
    private void initView(View view) {
        viewBannerGone = view.findViewById(R.id.viewBannerGone);
        scrollView = view.findViewById(R.id.scrollView);

        head_iv = view.findViewById(R.id.head_iv);
        unLogionBtn = view.findViewById(R.id.unLogionBtn);
        linearTeacherMony = view.findViewById(R.id.linearTeacherMony);
        tvName = view.findViewById(R.id.tvName);
        linearChangePass = view.findViewById(R.id.linearChangePass);
        linearAboutUs = view.findViewById(R.id.linearAboutUs);
        linearAdvice = view.findViewById(R.id.linearAdvice);
        linearCommonSet = view.findViewById(R.id.linearCommonSet);
        deviceTestingLL = view.findViewById(R.id.deviceTestingLL);
        testingHintTv = view.findViewById(R.id.testingHintTv);
        appVersionLL = view.findViewById(R.id.appVersionLL);
        linearSoftwareTrain = view.findViewById(R.id.linearSoftwareTrain);
        appVsersionTv = view.findViewById(R.id.appVsersionTv);
        callClientServerIv = view.findViewById(R.id.callClientServerIv);
        teacherTypeTv = view.findViewById(R.id.teacherTypeTv);
        ysSumClassTv = view.findViewById(R.id.ysSumClassTv);
        surplusClassSumTv = view.findViewById(R.id.surplusClassSumTv);
        linearTeacherResume = view.findViewById(R.id.linearTeacherResume);
        tvTerminologyDictionary = view.findViewById(R.id.tvTerminologyDictionary);
        tvCommentsReceived = view.findViewById(R.id.tvCommentsReceived);

        head_iv.setOnClickListener(this);
        tvName.setOnClickListener(this);
        linearTeacherMony.setOnClickListener(this);
        linearChangePass.setOnClickListener(this);
        linearAboutUs.setOnClickListener(this);
        linearAdvice.setOnClickListener(this);
        linearCommonSet.setOnClickListener(this);
        deviceTestingLL.setOnClickListener(this);
        appVersionLL.setOnClickListener(this);
        unLogionBtn.setOnClickListener(this);
        callClientServerIv.setOnClickListener(this);
        linearSoftwareTrain.setOnClickListener(this);
        linearTeacherResume.setOnClickListener(this);
        tvTerminologyDictionary.setOnClickListener(this);
        tvCommentsReceived.setOnClickListener(this);
        // Runs only after testingHintTv is bound, because checkState writes to it.
        checkState();

        // A scroll start slides the banner out (type 0) and a scroll end slides it back in (type
        // 1); plain position changes are ignored.
        scrollView.setOnScollChangedListener(new RecycleScrollView.OnScollChangedListener() {
            @Override
            public void onScrollStart() {
                btnOutAndInAnim(0);
            }

            @Override
            public void onScrollEnd() {
                btnOutAndInAnim(1);
            }

            @Override
            public void onScrollChanged(RecycleScrollView scrollView, int l, int t, int oldl, int oldt) {

            }
        });
    }

    /**
     * Sends two independent requests with no order between them, so either may return first. A
     * profile failure shows a toast and leaves the old userDesBean in place; a banner failure is
     * ignored and leaves the banner as it was.
     */
    private void loadData() {
        new UserPresenter().getUserInfoDes(new IBaseView<UserDesBean>() {
            @Override
            public void succeed(UserDesBean desBean) {
                userDesBean = desBean;
                show();
            }

            @Override
            public void error(String result) {
                toast(result, R.mipmap.ic_prompt);
            }
        });
        myCoursePresenter.getActivityInfo("1", new IBaseView<ActivityInfoBean>() {
            @Override
            public void succeed(ActivityInfoBean result) {
                showAd(result);
            }

            @Override
            public void error(String result) {

            }
        });
    }


    /**
     * Does nothing while userDesBean is null. The counts get the "节" suffix, so a used count of 12
     * is shown as "12节".
     */
    public void show() {
        if (userDesBean != null) {
            // Loads the head icon as a rounded image, with icon_user as the fallback picture.
            GlideUtil.loadRoundImg(this, userDesBean.getHeadIcon(), head_iv, R.mipmap.icon_user);
            tvName.setText(userDesBean.getNickName());
            teacherTypeTv.setText(userDesBean.getGrade());
            ysSumClassTv.setText(userDesBean.getUsedClass() + "节");
            surplusClassSumTv.setText(userDesBean.getLeftClass() + "节");
            if (userDesBean.getIsPass() == 0) {
                linearSoftwareTrain.setVisibility(View.GONE);
            } else {
                linearSoftwareTrain.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes the local version label first, then replaces it with a red "NEW" only when the server
     * flags isUpdatePad == 1 and its version number is higher. Versions are compared as integers
     * with the dots removed: a local "2.3.1" becomes 231, so a server value of "240" shows NEW.
     */
    public void checkAppVersion() {
        appVsersionTv.setText("v " + AppUtil.getVersionName(getActivity()));
        mainPresenter.checkAppVersion(new IBaseView<CheckUpdateBean>() {
            @Override
            public void succeed(CheckUpdateBean checkUpdateBean) {
                if (checkUpdateBean != null && checkUpdateBean.getIsUpdatePad() == 1) {
                    // Skips the comparison when the version name is empty after the dots are
                    // removed, because Integer.parseInt rejects an empty string.
                    if (!TextUtils.isEmpty(AppUtil.getVersionName(getActivity()).replace(".", ""))) {
                        int appVersionName = Integer.parseInt(AppUtil.getVersionName(getActivity()).replace(".", ""));
                        if (Integer.parseInt(checkUpdateBean.getLastNewVersion()) > appVersionName) {
                            appVsersionTv.setText("NEW");
                            appVsersionTv.setTextColor(Color.parseColor("#FF0000"));
                        }
                    }
                }
            }

            @Override
            public void error(String result) {

            }
        });
    }

    /**
     * Runs when the version row is tapped and, unlike checkAppVersion, ignores isUpdatePad. Before
     * showing anything it strips the double quotes from the update text and turns each literal
     * backslash-n backslash-r sequence into a real newline.
     */
    private void checkAppVersionTwo() {
        mainPresenter.checkAppVersion(new IBaseView<CheckUpdateBean>() {
            @Override
            public void succeed(CheckUpdateBean checkUpdateBean) {
                if (checkUpdateBean != null) {
                    checkUpdateBean.setUpdateContentStr(checkUpdateBean.getUpdateContentStr().replace("\"", "").replace("\\n\\r", "\n"));
                    // Uses the same dot-stripped comparison: a local "1.0.9" gives 109, so a
                    // server "110" opens the update dialog, while an equal or lower value opens
                    // the already-latest dialog.
                    int appVersionName = Integer.parseInt(AppUtil.getVersionName(getActivity()).replace(".", ""));
                    if (Integer.parseInt(checkUpdateBean.getLastNewVersion()) > appVersionName) {
                        optionalUpdate(checkUpdateBean);
                    } else {
                        hintDialog();
                    }
                }
            }

            @Override
            public void error(String result) {
                // Failures show a toast here, whereas checkAppVersion ignores its failures.
                toast(result);
            }
        });
    }

    /**
     * Confirming starts DownInstallService with the app name and the whole update bean as extras,
     * then shows a download toast; cancelling only closes the dialog.
     */
    private void optionalUpdate(final CheckUpdateBean bean) {
        new AlertDialog.Builder(getActivity()).setTitle("发现新版本").setMessage(bean.getUpdateContentStr()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), DownInstallService.class);
                intent.putExtra(DownInstallService.APP_NAME, "音乐云课堂");
                intent.putExtra(DownInstallService.UPDATEVERENTITY, bean);
                getActivity().startService(intent);
                toast("开始下载...");
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Tells the user no update is needed and shows the local version name in the message.
     */
    private void hintDialog() {
        new AlertDialog.Builder(getActivity()).setTitle("版本更新").setMessage("当前版本已是最新版本，版本号：v " + AppUtil.getVersionName(getActivity())).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }


    /**
     * Reads the saved "device_check_state" flag from the app config; both outcomes use the same
     * grey color and differ only in text. It runs once from initView and again whenever the
     * device-check dialog closes, so the hint follows the latest result.
     */
    public void checkState() {//true代表通过测试，false代表未通过测试
        boolean checkState = AppConfigFile.getInstance(getActivity()).getBooleanParams("device_check_state");
        if (checkState) {
            testingHintTv.setText("测试已通过");
            testingHintTv.setTextColor(Color.parseColor("#8E8E8E"));
        } else {
            testingHintTv.setText("测试未通过");
            testingHintTv.setTextColor(Color.parseColor("#8E8E8E"));
        }
    }

    /**
     * Asks for audio recording and storage write permissions under request code 2009. When they
     * are granted it opens a new check dialog whose dismiss callback reruns checkState; when they
     * are denied it only explains that recording permission is needed, and no check runs.
     */
    private void showDeviceTistingDialog() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        AppPermissionUtil.requestPermissions(getActivity(), 2009, permissions, new AppPermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                uiDialogView = new CheckDeviceDialogViewNew(getActivity(), false, new CheckDeviceDialogViewNew.DismissInterface() {
                    @Override
                    public void dismissDialog() {
                        checkState();
                    }
                });
                uiDialogView.show();
            }

            @Override
            public void onPermissionDenied() {
                new AlertDialog.Builder(getActivity()).setTitle("温馨提示").setMessage("必须开启录音权限才可以进行设备检测").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
    }

    /**
     * Returns without showing anything until the profile has loaded, because the message and the
     * number both come from userDesBean.getHelpPhone.
     */
    private void callClientServer() {
        if(userDesBean==null){
            return;
        }
        View view = View.inflate(getActivity(), R.layout.dialog_currency, null);
        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        // The dialog is shown before its buttons are looked up; that works because the lookups
        // search the inflated view, which already holds them.
        dialog.show();

        Button cancelCallBtn = view.findViewById(R.id.cancelCallBtn);
        Button sureBtn = view.findViewById(R.id.sureBtn);
        TextView msgTv = view.findViewById(R.id.msgTv);

        msgTv.setText("教务电话：" + userDesBean.getHelpPhone());
        cancelCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirming dials the help phone through CallPhoneUtil and then closes the dialog;
        // cancelling only closes it.
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallPhoneUtil.callClientServer(getActivity(), userDesBean.getHelpPhone());
                dialog.dismiss();
            }
        });
    }

    /**
     * After the user confirms, this reports the device's push details, logs out through
     * userPresenter, deletes the stored ActivityBean rows, logs out the IM SDKs, opens
     * LoginActivity and finishes the host activity. The report requests have empty callbacks, so
     * logout never waits for them.
     */
    private void cancellation() {
        dialog("确定退出登录?", "确定", new IDialogView() {
            @Override
            public void onSure() {
                // Reports are sent only on API 19 and above; on older devices logout still goes
                // on, just without a report.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Any exception in the report block, including one from a profile that has not
                    // loaded yet, is caught and printed, so logout carries on.
                    try {
                        String deviceCid = AppConfigFileImpl.getStringParams(getContext().getApplicationContext(), "clientId");
                        // TextUtils.isEmpty is also true for null, so a missing client id is sent
                        // as "".
                        if (!TextUtils.isEmpty(deviceCid)) {

                        } else {
                            deviceCid = "";
                        }
                        String brand = Build.BRAND + " " + Build.VERSION.RELEASE;//设备型号
                        String platformType = "0";//平台推送类型。0:默认，1：小米推送，2：华为推送，3：Oppo推送，4：魅族推送

                        // The vendor checks run in order and the first match wins; a device that
                        // matches none keeps "0".
                        if (RomUtils.isHuawei()) {
                            platformType = "2";
                        } else if (RomUtils.isXiaomi()) {
                            platformType = "1";
                        } else if (MzSystemUtils.isBrandMeizu(getContext().getApplicationContext())) {
                            platformType = "4";
                        } else if (RomUtils.isOppo()) {
                            platformType = "3";
                        }
                        // pushStatus is "0" when notifications are enabled and "1" when they are
                        // off, and it is saved under "isNotification" before being reported.
                        String pushStatus = AppUtil.isNotificationEnabled(getContext().getApplicationContext()) ? "0" : "1";
                        //时区
                        TimeZone tz = TimeZone.getDefault();
                        // The offset now in effect, daylight time included, in hours. For example,
                        // UTC+8 gives 28800000 / 3600000 = 8, sent as "+8.0"; UTC+5:30 gives "+5.5".
                        double offsetHours = tz.getOffset(System.currentTimeMillis()) / (60 * 60 * 1000.0);
                        // Positive offsets get an explicit "+", negative ones already carry "-",
                        // and UTC itself is sent as "+0.0".
                        String timeZone = offsetHours >= 0 ? ("+" + offsetHours) : (offsetHours + "");

                        AppConfigFileImpl.saveParams(getContext().getApplicationContext(), "isNotification", pushStatus);
                        PushPresenter pushPresenter = new PushPresenter();
                        pushPresenter.userLoginReport(userDesBean.getUid() + "", "2", AppUtil.getDeviceId(getContext().getApplicationContext()), deviceCid, timeZone, pushStatus, brand, "0", platformType, 2, new IBaseView<PushMsg>() {
                            @Override
                            public void succeed(PushMsg result) {

                            }

                            @Override
                            public void error(String result) {

                            }
                        });
                        // A second report goes out only when a "clientId2" value is stored. It
                        // sends the same user, device, time-zone and push fields as a map, but
                        // with platformType fixed to "0" and its own channel fields.
                        String cid2 = AppConfigFileImpl.getStringParams(getContext().getApplicationContext(), "clientId2");
                        if (!TextUtils.isEmpty(cid2)) {
                            HashMap<String, String> map2 = new HashMap<>();
                            map2.put("userId", userDesBean.getUid() + "");
                            map2.put("clientType", "2");
                            map2.put("deviceId", AppUtil.getDeviceId(getContext().getApplicationContext()));
                            map2.put("clientId", cid2);
                            map2.put("timeZone", timeZone);
                            map2.put("pushStatus", pushStatus);
                            map2.put("deviceModel", brand);
                            map2.put("platformType", "0");
                            map2.put("channelType", "0");
                            map2.put("channelStatus", "1");
                            pushPresenter.userLoginReport2(map2, 2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Deleting the stored activity rows may fail, and that failure is swallowed so
                // that the switch to the login screen still happens.
                userPresenter.cancellation(getActivity());
                try {
                    DaoUtils.getDialogInfoManager().deleteAll(ActivityBean.class);
                } catch (Exception e) {

                }
                ImManagement.getInstance().logoutAllSDK(MApplication.getInstance().getChatManager().getRtmClient());

                // LoginActivity is started before the host activity finishes, so the user lands on
                // the login screen.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }
        });
    }

    /**
     * isReplacing is true for 500 ms after each accepted tap; while it is set, onClick ignores
     * taps.
     */
    private boolean isReplacing = false;

    @Override
    public void onClick(View v) {
        // Taps that come too soon are dropped: with taps at 0 ms and 200 ms only the first runs,
        // while a tap at 600 ms is accepted because the delayed reset has already cleared the
        // flag.
        if (isReplacing) {
            return;
        }
        isReplacing = true;
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                isReplacing = false;
            }
        }, 500);

        // Stored user data is read on every tap; the resume and earnings rows need it to be
        // non-null and add the uid and access token to their base URLs as path segments.
        UserBean userData = UserinfoUtil.getUserData(getActivity());
        switch (v.getId()) {
            case R.id.linearTeacherResume://教师简历
                if (userData != null) {
                    Intent intent = new Intent(getActivity(), CommonHTML5Activity.class);
                    intent.putExtra("title", "我的简历");
                    intent.putExtra("url", Urls.TEACHER_RESUME + userData.getUid() + "/" + userData.getAccessToken());
                    startActivity(intent);
                }
                break;
            case R.id.linearTeacherMony:
                if (userData != null) {
                    Intent intent = new Intent(getActivity(), CommonH5Activity.class);
                    // The earnings page opens in CommonH5Activity with the native title bar flag
                    // set to 1, while the resume page opens in CommonHTML5Activity with a title
                    // extra.
                    intent.putExtra("isNeedNativeTitlrBar", 1);
                    String url = Urls.TEACHER_MONY + userData.getUid() + "/" + userData.getAccessToken();
                    // The logged URL leaves out the access token.
                    LogUtil.i("url:" + Urls.TEACHER_MONY + userData.getUid());
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;
            case R.id.linearChangePass:
                startActivity(new Intent(getActivity(), ChangePassWordActivity.class));
                break;
            case R.id.linearAboutUs:
                startActivity(new Intent(getActivity(), MsgCenterActivity.class));
                break;
            case R.id.linearAdvice:
                // The advice row does nothing until the profile has loaded.
                if (userDesBean != null) {
                    Intent intent_hwzc = new Intent(getActivity(), CommonH5Activity.class);
                    intent_hwzc.putExtra("url", userDesBean.getTeacherSuggestUrl() + "");
                    startActivity(intent_hwzc);
                }
                break;
            case R.id.deviceTestingLL:
                showDeviceTistingDialog();
                break;
            case R.id.appVersionLL:
                checkAppVersionTwo();
                break;
            case R.id.linearCommonSet:
                startActivity(new Intent(getActivity(), CommonSettingsActivity.class));
                break;
            // The training screen opens even before the profile has loaded, just without the "url"
            // extra.
            case R.id.linearSoftwareTrain:
                Intent linearSoftwareTrainIntent = new Intent(getActivity(), SoftwareTrainingActivity.class);
                if (userDesBean != null) {
                    linearSoftwareTrainIntent.putExtra("url", userDesBean.getRedirectPath());
                }
                startActivity(linearSoftwareTrainIntent);
                break;
            case R.id.callClientServerIv:
                startActivity(new Intent(getActivity(), MoreActivity.class));
                break;
            case R.id.unLogionBtn:
                cancellation();
                break;
            case R.id.tvTerminologyDictionary:
                startActivity(new Intent(getActivity(), TermDictionaryActivity.class));
                break;
            case R.id.tvCommentsReceived:
                startActivity(new Intent(getActivity(), MyReceivedEvaluationActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Created when the fragment is constructed and bound to that thread's looper; it only runs the
     * 500 ms click-throttle reset.
     */
    public Handler mHandler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending throttle reset so that it does not run after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows the banner only when the activity URL is non-empty, loading its picture with an error
     * placeholder; the click handler opens SplashH5Activity with the URL captured when the banner
     * is bound. Otherwise the banner is disabled and GONE, so it takes no taps.
     */
    private void showAd(ActivityInfoBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getActivityUrl())) {
            viewBannerGone.setVisibility(View.VISIBLE);
            viewBannerGone.setEnabled(true);
            GlideUtil.display(getContext(), viewBannerGone, bean.getActivityPicUrl(), R.mipmap.ic_load_class_error);
            final String url = bean.getActivityUrl();
            viewBannerGone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), SplashH5Activity.class);
                    intent.putExtra("url", url);
                    getContext().startActivity(intent);
                }
            });
        } else {
            viewBannerGone.setEnabled(false);
            viewBannerGone.setVisibility(View.GONE);
        }
    }

    /**
     * outAnimation and inAnimation also record which slide ran last: after the first call exactly
     * one of them is non-null.
     */
    TranslateAnimation outAnimation;
    TranslateAnimation inAnimation;

    /**
     * Each direction plays only once per change: repeated scroll starts do nothing while
     * outAnimation is set, and a scroll end plays the slide-in and clears outAnimation. For
     * example, start, start, end plays out once and then in once, and the first call of either
     * type plays because both start as null.
     */
    private void btnOutAndInAnim(int type) {
        if (type == 0) {
            if (outAnimation == null) {
                outAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.kf_btn_out);
                viewBannerGone.startAnimation(outAnimation);
                inAnimation = null;
            }
        } else {
            if (inAnimation == null) {
                inAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.kf_btn_in);
                viewBannerGone.startAnimation(inAnimation);
                outAnimation = null;
            }
        }
    }
}
