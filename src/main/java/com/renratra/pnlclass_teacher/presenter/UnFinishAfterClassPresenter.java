/*
 * Loads one page of after-class items for a list screen. The model returns the raw response
 * string, and the presenter pulls out its "rows" field and parses it into AfterClassItemBean
 * objects before giving the list to the view.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.AfterClassItemBean;
import com.renratra.pnlclass_teacher.model.AfterClassModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.List;

public class UnFinishAfterClassPresenter extends BasePresenter {

    AfterClassModel afterClassModel = new AfterClassModel();

    public void getUnFinishAfterClassList(int pageIndex, final IBaseView<List<AfterClassItemBean>> iBaseView){
        // The first argument is fixed at 0, so only the page index changes with the caller.
        afterClassModel.getFinishAfterClassList(0,pageIndex,new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String response) {
                List<AfterClassItemBean> data =
                        JsonUtil.getBeanList(getStringByKey(response,"rows"), AfterClassItemBean.class);
                iBaseView.succeed(data);
            }

            @Override
            public void onResponseFail(String response) {
                iBaseView.error(response);
            }
        });
    }
}
