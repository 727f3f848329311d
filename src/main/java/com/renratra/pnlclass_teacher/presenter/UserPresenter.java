/*
 * Handles teacher account actions through UserModel: login, password change, profile and
 * user-center queries, logout, start-screen ads and activity records. Login and getUserInfo both
 * identify the user to Sensors analytics and set shared attributes before passing the UserBean on.
 * Most methods pass success or failure to an IBaseView, while postFaceDistinguish and
 * homeAddUserActivityRecord only log or ignore the outcome. Saved credentials and the device id
 * are read from and written to AppConfigFileImpl.
 */
package com.renratra.pnlclass_teacher.presenter;

import android.content.Context;

import com.renratra.pnlclass_teacher.bean.HomeAddUserActivityRecord;
import com.renratra.pnlclass_teacher.bean.StartAdBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.UserCenterBean;
import com.renratra.pnlclass_teacher.bean.UserDesBean;
import com.renratra.pnlclass_teacher.model.UserModel;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

public class UserPresenter extends BasePresenter {
    /**
     * Used by the network methods; homeAddUserActivityRecord uses the shared
     * UserModel.getInstance() instead.
     */
    UserModel userModel = new UserModel();

    public UserPresenter() {
        super();
    }


    public void login(String account, String password, final IBaseView<UserBean> iBaseView) {

        userModel.login(account, password, new DataResponseCallback<UserBean>() {
            @Override
            public void onResponseSuccess(UserBean response) {
                LogUtil.d("appSensor login");
                // The analytics id is the uid with a "t_" prefix, the same form stored under
                // t_teacher_id; getUserInfo repeats these five calls with its own response.
                SensorsDataUtil.login("t_" + response.getUid());
                SensorsDataUtil.setCommonAttributes("t_course_number", response.getCourseNum());
                SensorsDataUtil.setCommonAttributes("t_teacher_id", "t_" + response.getUid());
                SensorsDataUtil.setCommonAttributes("t_teacher_name", response.getNickName());
                SensorsDataUtil.setCommonAttributes("t_teacher_grade", response.getGrade());
                iBaseView.succeed(response);
            }

            @Override
            public void onResponseFail(String response) {
                iBaseView.error(response);
            }
        });
    }

    public void changePassWord(String userPass, String newPass, final IBaseView<Boolean> iBaseView) {
        userModel.changePassWord(userPass, newPass, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String response) {
                // The response body is ignored, and any success is reported as true.
                iBaseView.succeed(true);
            }

            @Override
            public void onResponseFail(String response) {
                iBaseView.error(response);
            }
        });
    }


    //注销登录
    public void cancellation(Context mContext) {
        // Local user data is cleared first, so the local session ends even with a null context,
        // but the server is told only when a context is available.
        UserinfoUtil.cleanUserData(mContext);
        if (mContext != null) {
            String udid = AppConfigFileImpl.getStringParams(mContext, "udid");
            // When no udid is stored, a device id from AppUtil is used instead; otherwise the
            // stored value is sent to outLogin.
            if ("".equals(udid)) {
                if (mContext != null) {
                    udid = AppUtil.getDeviceId(mContext);
                }
            }
            userModel.outLogin(udid);
        }
    }


    public void getUserInfo(final IBaseView<UserBean> iBaseView) {
        LogUtil.i("开始获取用户信息");
        userModel.getUserInfo(new DataResponseCallback<UserBean>() {
            @Override
            public void onResponseSuccess(UserBean response) {
                LogUtil.d("appSensor getUserInfo");
                SensorsDataUtil.login("t_" + response.getUid());
                SensorsDataUtil.setCommonAttributes("t_course_number", response.getCourseNum());
                SensorsDataUtil.setCommonAttributes("t_teacher_id", "t_" + response.getUid());
                SensorsDataUtil.setCommonAttributes("t_teacher_name", response.getNickName());
                SensorsDataUtil.setCommonAttributes("t_teacher_grade", response.getGrade());
                iBaseView.succeed(response);
            }

            @Override
            public void onResponseFail(String response) {
                iBaseView.error(response);
            }
        });
    }

    public void getUserCenter(final IBaseView<UserCenterBean> iBaseView) {
        LogUtil.i("开始获取用户信息");
        userModel.userCenter(new DataResponseCallback<UserCenterBean>() {
            @Override
            public void onResponseSuccess(UserCenterBean response) {
                iBaseView.succeed(response);
            }

            @Override
            public void onResponseFail(String response) {
                iBaseView.error(response);
            }
        });
    }

    public void getUserInfoDes(final IBaseView<UserDesBean> iBaseView) {
        userModel.getUserInfoDes(new DataResponseCallback<UserDesBean>() {
            @Override
            public void onResponseSuccess(UserDesBean response) {
                iBaseView.succeed(response);
            }

            @Override
            public void onResponseFail(String response) {
                iBaseView.error(response);
            }
        });
    }

    public String getUserNamePassWord(Context mContext) {
        // Returns the stored "userName|passWord" string in one piece, exactly as
        // saveUserNamePassWord wrote it.
        return AppConfigFileImpl.getStringParams(mContext, "password");
    }

    public void saveUserNamePassWord(Context mContext, String userName, String passWord) {
        // The name and password are joined with "|" into one value under the "password" key.
        AppConfigFileImpl.saveParams(mContext, "password", userName + "|" + passWord);
    }

    /**
     * 上传人脸识别状态
     */
    public void postFaceDistinguish() {
        // The outcome is only logged, and no caller is told.
        userModel.faceDistinguish(new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String response) {
                LogUtil.i("人脸识别状态上传成功");
            }

            @Override
            public void onResponseFail(String response) {
                LogUtil.i("人脸识别状态上传失败");
            }
        });
    }

    /**
     * 获取APP广告数据
     */
    public void GetStartAd(String adType, String positionId, String version, final IBaseView<StartAdBean> iBaseView) {

        userModel.getHomeStartAd(adType, positionId, version, new DataResponseCallback<StartAdBean>() {
            @Override
            public void onResponseSuccess(StartAdBean response) {
                iBaseView.succeed(response);
            }

            @Override
            public void onResponseFail(String response) {
                iBaseView.error(response);

            }
        });
    }

    /*
        首页用户活动数据统计
     */
    public void homeAddUserActivityRecord(int type, int uid) {
        // Both callbacks are empty, so the result is discarded whether the request succeeds or
        // fails.
        UserModel.getInstance().homeAddUserActivityRecord(type, uid, new DataResponseCallback<HomeAddUserActivityRecord>() {
            @Override
            public void onResponseSuccess(HomeAddUserActivityRecord response) {

            }

            @Override
            public void onResponseFail(String response) {

            }
        });
    }

}
