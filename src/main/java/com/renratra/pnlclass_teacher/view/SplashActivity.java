/*
 * Runs the launch screen: it may show a stored promotion image with a countdown, then sends the
 * user to login or, after refreshing the user profile, to the home screen. loadData reads the
 * first stored ActivityBean for the countdown length, link and image, then starts a one-second
 * Handler tick. timerRunnable counts duration down and routes once it reaches 1 or less. Tapping
 * the countdown skips ahead, and tapping the image opens the promotion page when its refer type is
 * "1"; both record a user activity through the presenter. Every path through GetUser ends in
 * finish().
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ShareBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.ActivityBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.presenter.UserPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SplashActivity extends BaseActivity {

    private TextView mCountDownTextView;
    private ImageView mStartSkip;

    /**
     * Countdown in seconds; 5 unless loadData reads a display time from the stored promotion.
     */
    private Integer duration = 5;
    private Handler handler = new Handler();
    /**
     * Link of the promotion, passed to SplashH5Activity when the image is tapped.
     */
    private String activityUrl;
    private ShareBean shareBean;
    /**
     * First stored promotion, or null when none could be loaded; the click handlers skip recording
     * while it is null.
     */
    private ActivityBean dialogInfoBean;

    private UserPresenter userPresenter = new UserPresenter();


    /**
     * One tick per second. With duration 5, the first tick at one second shows 4, and later ticks
     * show 3, 2 and 1. The fifth tick finds duration 1 and routes, about five seconds after
     * loadData posted the first tick.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (duration <= 1) {
                if (!UserinfoUtil.isLogin(SplashActivity.this)) {
                    LogUtil.i("\u8fdb\u8fc7\u542f\u52a8\u56fe");
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    LogUtil.i("GetUser timerRunnable");
                    GetUser();
                }

            } else {
                // The pre-decrement makes the label show the seconds still left after this tick.
                mCountDownTextView.setText(String.format("%d \u8df3\u8fc7", --duration));
                handler.postDelayed(timerRunnable, 1000);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void initView() {
        mCountDownTextView = findViewById(R.id.start_skip_count_down);
        mStartSkip = findViewById(R.id.start_skip);
    }

    @Override
    public void bindEvent() {
        mCountDownTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Pending ticks are dropped first, so the timer cannot route a second time after
                // this skip.
                handler.removeCallbacksAndMessages(null);
                if (dialogInfoBean != null) {
                    userPresenter.homeAddUserActivityRecord(2, Integer.parseInt(dialogInfoBean.getActivityId()));
                }

                if (!UserinfoUtil.isLogin(SplashActivity.this)) {
                    LogUtil.i("\u8fdb\u8fc7\u542f\u52a8\u56fe");
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    LogUtil.i("GetUser bindEvent");
                    GetUser();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mStartSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Only refer type "1" opens the promotion page, recorded as type 1. The timer
                // stops so routing waits, and this screen is not finished. Other refer types
                // record type 2 and let the countdown go on.
                if (dialogInfoBean != null && dialogInfoBean.getReferType()!=null && dialogInfoBean.getReferType().equals("1")){
                    userPresenter.homeAddUserActivityRecord(1, Integer.parseInt(dialogInfoBean.getActivityId()));

                    Intent intent = new Intent(SplashActivity.this, SplashH5Activity.class);
                    intent.putExtra("url", activityUrl);
                    intent.putExtra("shareBean",shareBean);
                    startActivity(intent);
                    handler.removeCallbacksAndMessages(null);
                }else if (dialogInfoBean != null) {
                    userPresenter.homeAddUserActivityRecord(2, Integer.parseInt(dialogInfoBean.getActivityId()));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public void loadData() {
        try {
            // If the stored list is empty, get(0) throws and the catch leaves the defaults:
            // duration 5, no image, no bean. If the display time is not a number, the bean is
            // already set, but duration stays 5 and no image is loaded.
            if (DaoUtils.getDialogInfoManager().QueryAll(ActivityBean.class) != null && DaoUtils.getDialogInfoManager().QueryAll(ActivityBean.class).get(0) != null) {
                dialogInfoBean = DaoUtils.getDialogInfoManager().QueryAll(ActivityBean.class).get(0);
                duration = Integer.parseInt(dialogInfoBean.getDisplayTime());
                activityUrl = dialogInfoBean.getReferUrl();
                // The image path is the splash folder constant followed by the activity id.
                String content_path = AppFileConstants.SPLASH_PATH + dialogInfoBean.getActivityId();
                GlideUtil.displayNoCache(this, mStartSkip, content_path);
                mCountDownTextView.setText(String.format("%d \u8df3\u8fc7", duration));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        // The countdown starts whether or not a promotion was found.
        handler.postDelayed(timerRunnable, 1000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!UserinfoUtil.isLogin(SplashActivity.this)) {
            LogUtil.i("\u8fdb\u8fc7\u542f\u52a8\u56fe");
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            finish();
        } else {
            GetUser();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pending tick is cancelled whenever the screen leaves the foreground, so only
        // onRestart can route after that.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows a progress dialog and asks the server for the user profile when user data is stored. A
     * response with a token saves the profile and opens home. A null response, an empty or null
     * token, an error or missing stored data each clear the stored user data and open login.
     */
    public void GetUser() {
        LogUtil.i("GetUser");
        showProgressDialog("\u52a0\u8f7d\u4e2d...");
        // initHeader runs before the request and again after saveUserData, so its second call sees
        // the freshly saved profile.
        OkGoUtil.initHeader(getApplication());
        if (UserinfoUtil.getUserData(this) != null) {
            userPresenter.getUserInfo(new IBaseView<UserBean>() {
                @Override
                public void succeed(UserBean success) {
                    if (success != null) {
                        // A null or empty access token counts as a failed login, the same as an
                        // error.
                        if (success.getAccessToken() == null || success.getAccessToken().equals("")) {
                            hideProgressDialog();
                            toast("\u8bf7\u68c0\u67e5\u8d26\u53f7\u5bc6\u7801\u540e\u91cd\u65b0\u767b\u5f55");
                            UserinfoUtil.cleanUserData(SplashActivity.this);

                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            // The profile is saved before the headers are set up again and home
                            // opens.
                            UserinfoUtil.saveUserData(SplashActivity.this, success);
                            OkGoUtil.initHeader(getApplication());
                            hideProgressDialog();
                            Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        toast("\u8bf7\u68c0\u67e5\u8d26\u53f7\u5bc6\u7801\u540e\u91cd\u65b0\u767b\u5f55");
                        hideProgressDialog();
                        UserinfoUtil.cleanUserData(SplashActivity.this);

                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }
                }

                @Override
                public void error(String message) {
                    toast("\u8bf7\u68c0\u67e5\u8d26\u53f7\u5bc6\u7801\u540e\u91cd\u65b0\u767b\u5f55");
                    hideProgressDialog();
                    UserinfoUtil.cleanUserData(SplashActivity.this);
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            });
        } else {
            // There is no stored user data to refresh with, so this is handled like a failed
            // login.
            hideProgressDialog();
            toast("\u8bf7\u68c0\u67e5\u8d26\u53f7\u5bc6\u7801\u540e\u91cd\u65b0\u767b\u5f55");
            UserinfoUtil.cleanUserData(this);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

}
