/*
 * Forwards the forgot-password steps to ForgetPossWordModel: request a code for a phone, check the
 * code, then set a new password. Each method relays the model's IBaseModel callback to an
 * IBaseView, and none checks the view for null, so callers must pass one.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.model.ForgetPossWordModel;
import com.renratra.pnlclass_teacher.model.imodel.IBaseModel;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

/**
 * 忘记密码中介者
 */

public class ForgetPossWordPresenter extends BasePresenter {
    private ForgetPossWordModel forgetPossWordModel;

    public ForgetPossWordPresenter(){
        forgetPossWordModel=new ForgetPossWordModel();
    }

    /**
     * 获取验证码
     * @param phone
     * @param iBaseView
     */
    public void getCode(String phone, final IBaseView<Boolean> iBaseView){
        // The model's Boolean is passed to the view as it is, unlike GetResetPassWord, which
        // always sends true.
        forgetPossWordModel.getCode(phone, new IBaseModel<Boolean>() {
            @Override
            public void succeed(Boolean aBoolean) {
                iBaseView.succeed(aBoolean);
            }

            @Override
            public void error(String error) {
                iBaseView.error(error);
            }
        });
    }

    /**
     * 提交输入的密码
     * @param code
     * @param phone
     * @param iBaseView
     */
    public void commitPassWord(String code, String phone, final IBaseView<String> iBaseView){
        // The enterKey returned for code and phone is passed on to the view.
        forgetPossWordModel.commitPassWord(code, phone, new IBaseModel<String>() {
            @Override
            public void succeed(String enterKey) {
                iBaseView.succeed(enterKey);
            }

            @Override
            public void error(String error) {
                iBaseView.error(error);
            }
        });
    }

    /**
     * 提交新密码
     * @param code
     * @param phone
     * @param pwd
     * @param iBaseView
     */
    public void GetResetPassWord(String code, String phone, String pwd, final IBaseView<Boolean> iBaseView){
        // The model method is ResetPassWord; on success the view always gets true and ignores the
        // model's value, while errors pass the model's message through.
        forgetPossWordModel.ResetPassWord(code, phone, pwd, new IBaseModel<Boolean>() {
            @Override
            public void succeed(Boolean aBoolean) {
                iBaseView.succeed(true);
            }

            @Override
            public void error(String error) {
                iBaseView.error(error);
            }
        });
    }
}
