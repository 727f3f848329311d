/*
 * Sits between a view and AddOrEidtKDProgressModel, passing a request map to the model and
 * relaying the outcome to an IBaseView. The fetch call uses a DataResponseCallback and hands the
 * MusicBean through unchanged, while the add, update and delete calls use IBaseModel callbacks and
 * report only success or an error message.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.MusicBean;
import com.renratra.pnlclass_teacher.model.AddOrEidtKDProgressModel;
import com.renratra.pnlclass_teacher.model.imodel.IBaseModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.Map;

public class AddOrEditKDProgressPresenter extends BasePresenter {

    private AddOrEidtKDProgressModel addOrEidtKDProgressModel = new AddOrEidtKDProgressModel();

    public void getAddOrEidtKDProgress(Map<String, String> map, IBaseView<MusicBean> IBaseView) {
        addOrEidtKDProgressModel.getAddOrEidtKDProgress(map, new DataResponseCallback<MusicBean>() {
            @Override
            public void onResponseSuccess(MusicBean data) {
                // The bean goes to the view as the model delivered it, with no parsing here.
                IBaseView.succeed(data);
            }
            @Override
            public void onResponseFail(String msg) {
                IBaseView.error(msg);
            }
        });
    }

    public void AddRecord(Map<String, String> map, IBaseView<Boolean> iBaseView) {
        addOrEidtKDProgressModel.AddRecord(map, new IBaseModel<Boolean>() {
            @Override
            public void succeed(Boolean data) {
                // The model's value is ignored: even if the model calls succeed(false), the view
                // receives true, so success here means only that the model took the success path.
                iBaseView.succeed(true);
            }

            @Override
            public void error(String msg) {
                iBaseView.error(msg);
            }
        });
    }

    public void UpdateRecord(Map<String, String> map, IBaseView<Boolean> iBaseView) {
        addOrEidtKDProgressModel.UpdateRecord(map, new IBaseModel<Boolean>() {
            @Override
            public void succeed(Boolean data) {
                // As in AddRecord, the view receives true on every model success, whatever the
                // Boolean data holds.
                iBaseView.succeed(true);
            }

            @Override
            public void error(String msg) {
                iBaseView.error(msg);
            }
        });
    }

    public void DeleteRecord(Map<String, String> map, IBaseView<Boolean> iBaseView) {
        addOrEidtKDProgressModel.DeleteRecord(map, new IBaseModel<Boolean>() {
            @Override
            public void succeed(Boolean data) {
                // As in AddRecord, the view receives true on every model success, whatever the
                // Boolean data holds.
                iBaseView.succeed(true);
            }

            @Override
            public void error(String msg) {
                iBaseView.error(msg);
            }
        });
    }
}
