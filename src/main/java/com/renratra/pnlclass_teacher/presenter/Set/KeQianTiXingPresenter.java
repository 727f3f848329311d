/*
 * Fetches and updates the class-reminder switch status through a single KeQianTiXingModel that
 * both methods share. getMsgStatus reads the current status. updateMsgStatus sends a remind type
 * and an open flag, then hands the returned status bean to the view. In both methods the model's
 * success bean goes to succeed and its failure message goes to error, without checking the view
 * for null.
 */
package com.renratra.pnlclass_teacher.presenter.Set;

import com.renratra.pnlclass_teacher.bean.KeQianTiXingGetStatusBean;
import com.renratra.pnlclass_teacher.model.KeQianTiXingModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.presenter.BasePresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.HashMap;

public class KeQianTiXingPresenter extends BasePresenter {
    private final KeQianTiXingModel model = new KeQianTiXingModel();

    public void getMsgStatus(IBaseView<KeQianTiXingGetStatusBean> iBaseView){
        model.getStatus(new DataResponseCallback<KeQianTiXingGetStatusBean>() {
            @Override
            public void onResponseSuccess(KeQianTiXingGetStatusBean keQianTiXingGetStatusBean) {
                iBaseView.succeed(keQianTiXingGetStatusBean);
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }

        });
    }

    public void updateMsgStatus(String msgType, String msgOpen, IBaseView<KeQianTiXingGetStatusBean> iBaseView){
        // Both arguments are sent exactly as given, under the keys switchRemindType and
        // switchOpenType. No value is checked or converted here, so what the server receives is
        // decided entirely by the caller.
        HashMap<String, String> params = new HashMap<>();
        params.put("switchRemindType", msgType);
        params.put("switchOpenType", msgOpen);

        model.updateMsgStatus(params, new DataResponseCallback<KeQianTiXingGetStatusBean>() {
            @Override
            public void onResponseSuccess(KeQianTiXingGetStatusBean keQianTiXingGetStatusBean) {
                iBaseView.succeed(keQianTiXingGetStatusBean);
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });
    }
}
