/*
 * Loads the data for the more page through a MoreModel created with the presenter and passes the
 * result to the caller's view: a parsed MoreBean on success, the failure message otherwise. The
 * presenter keeps no other state, so getMore can simply be called again to refresh.
 */
package com.renratra.pnlclass_teacher.presenter;

import android.content.Context;

import com.renratra.pnlclass_teacher.bean.MoreBean;
import com.renratra.pnlclass_teacher.model.MoreModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

public class MorePresenter extends BasePresenter {
    private final MoreModel model = new MoreModel();

    public MorePresenter(Context context) {
    }

    /**
     * 获取更多页面信息
     */
    public void getMore(final IBaseView<MoreBean> iBaseView) {
        model.getMore(new DataResponseCallback<MoreBean>() {
            @Override
            public void onResponseSuccess(MoreBean data) {
                iBaseView.succeed(data);
            }

            @Override
            public void onResponseFail(String tipMsg) {
                iBaseView.error(tipMsg);
            }
        });

    }
}
