/*
 * Forwards three progress-editing requests (fetching the edit data, deleting a recording and
 * renaming) to one EidtKDProgressModel, and passes each model callback on to the caller's
 * IBaseView as succeed or error.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.EditKDBean;
import com.renratra.pnlclass_teacher.model.EidtKDProgressModel;
import com.renratra.pnlclass_teacher.model.imodel.IBaseModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.Map;

public class EditKDProgressPresenter extends BasePresenter {
    private EidtKDProgressModel eidtKDProgressModel =new EidtKDProgressModel();

    public void getEidtKDProgress(Map<String,String> map, final IBaseView<EditKDBean> iBaseView){
        // Success hands the parsed EditKDBean straight to the view and failure passes on the
        // model's message unchanged, so iBaseView must not be null here.
        eidtKDProgressModel.getEidtKDProgress(map, new DataResponseCallback<EditKDBean>() {
            @Override
            public void onResponseSuccess(EditKDBean bean) {
                iBaseView.succeed(bean);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                iBaseView.error(errorMsg);
            }
        });
    }

    //删除一条录音
    public void DeleteRecord(Map<String,String> map, final IBaseView<Boolean> iBaseView){
        eidtKDProgressModel.DeleteRecord(map, new IBaseModel<Boolean>() {
            @Override
            public void succeed(Boolean entity) {
                // The Boolean from the model is never inspected: any succeed callback reaches the
                // view as true, and only error signals failure.
                iBaseView.succeed(true);
            }

            @Override
            public void error(String msg) {
                iBaseView.error(msg);
            }
        });
    }

    //更换名字
    public void UpdateName(Map<String,String> map, final IBaseView<Boolean> iBaseView){
        eidtKDProgressModel.UpdateName(map, new IBaseModel<Boolean>() {
            @Override
            public void succeed(Boolean entity) {
                // As in DeleteRecord, the view gets true whatever value the model passed, and
                // errors pass through unchanged.
                iBaseView.succeed(true);
            }

            @Override
            public void error(String msg) {
                iBaseView.error(msg);
            }
        });
    }
}
