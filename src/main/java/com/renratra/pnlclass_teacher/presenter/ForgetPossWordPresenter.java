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
        // Requests a code for phone. The model's Boolean is passed on unchanged, and iBaseView
        // must be non-null.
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
     * @param phone
     * @param code
     * @param iBaseView
     */
    public void commitPassWord(String phone, String code, final IBaseView<String> iBaseView){
        // The enterKey returned for phone and code is what GetResetPassWord takes as its enterKey
        // argument.
        forgetPossWordModel.commitPassWord(phone, code, new IBaseModel<String>() {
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
     * @param confirmPassWord
     * @param passWord
     * @param enterKey
     * @param iBaseView
     */
    public void GetResetPassWord(String confirmPassWord, String passWord, String enterKey, final IBaseView<Boolean> iBaseView){
        forgetPossWordModel.ResetPassWord(confirmPassWord, passWord, enterKey, new IBaseModel<Boolean>() {
            @Override
            public void succeed(Boolean aBoolean) {
                // Reports true whatever the model returned; failure arrives only through error.
                iBaseView.succeed(true);
            }

            @Override
            public void error(String error) {
                iBaseView.error(error);
            }
        });
    }
}
