/*
 * Fetches a finished after-class list from AfterClassModel as raw JSON text, takes its "rows"
 * field and parses that into AfterClassItemBean objects for the view. Failures pass the model's
 * message straight to the view.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.AfterClassItemBean;
import com.renratra.pnlclass_teacher.model.AfterClassModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.List;

public class AfterClassPresenter extends BasePresenter {

    AfterClassModel afterClassModel = new AfterClassModel();

    public void getFinishAfterClassList(int pageCount,
                                        String classId, String courseId, final IBaseView<List<AfterClassItemBean>> iBaseView) {
        // A constant 1 is sent as the first argument and pageCount follows courseId, matching the
        // model's parameter order rather than this method's.
        afterClassModel.getFinishAfterClassList(1, classId, courseId, pageCount, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String response) {
                // The inherited getStringByKey pulls out the "rows" value, and
                // JsonUtil.getBeanList turns that JSON array text into a list of
                // AfterClassItemBean.
                List<AfterClassItemBean> afterClassItemBeanList = JsonUtil.getBeanList(getStringByKey(response,"rows"),AfterClassItemBean.class);
                iBaseView.succeed(afterClassItemBeanList);
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });
    }
}
