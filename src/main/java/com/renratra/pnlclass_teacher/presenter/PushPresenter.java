/*
 * Forwards push registration and login reports to PushModel. updatePushStatus and userLoginReport
 * send device, version and notification-permission details and pass the model's decoded PushMsg or
 * error text straight to the view. userLoginReport2 sends a prepared map and returns nothing to
 * the caller.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.PushMsg;
import com.renratra.pnlclass_teacher.model.PushModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.HashMap;

public class PushPresenter extends BasePresenter {

    private PushModel pushModel;

    public PushPresenter(){
        pushModel = new PushModel();
    }

    /*更新推送服务标识，机具，第三方标识*/
    public void updatePushStatus(String cid, String softVersion, String appVersion, String isAllowNotice, String os, String osVersion, String brand, String model, String deviceIdentificationCode, final IBaseView<PushMsg> iBaseView){
        // The result is passed on unchanged, with no success check here; a null PushMsg from the
        // model reaches the view as is.
        pushModel.updatePushStatus(cid, softVersion, appVersion,isAllowNotice, os, osVersion, brand, model, deviceIdentificationCode,new DataResponseCallback<PushMsg>() {
            @Override
            public void onResponseSuccess(PushMsg responseBean) {
                iBaseView.succeed(responseBean);
            }

            @Override
            public void onResponseFail(String errorMessage) {
                iBaseView.error(errorMessage);
            }
        });
    }

    /*上报登录用户相关信息*/
    public void userLoginReport(String cid, String softVersion, String appVersion,String isAllowNotice, String os, String osVersion, String brand, String model, String organization, int loginStatus, final IBaseView<PushMsg> iBaseView) {
        // Differs from updatePushStatus by sending organization and loginStatus instead of a
        // device identification code.
        pushModel.userLoginReport(cid, softVersion, appVersion,isAllowNotice, os, osVersion, brand, model, organization, loginStatus, new DataResponseCallback<PushMsg>() {
            @Override
            public void onResponseSuccess(PushMsg responseBean) {
                iBaseView.succeed(responseBean);
            }

            @Override
            public void onResponseFail(String errorMessage) {
                iBaseView.error(errorMessage);
            }
        });
    }

    /*上报登录用户相关信息,不回调结果*/
    public void userLoginReport2(HashMap<String, ? super String> map, int loginStatus) {
        // No callback is given, so failures are not reported back.
        pushModel.userLoginReport2(map, loginStatus);
    }
}
