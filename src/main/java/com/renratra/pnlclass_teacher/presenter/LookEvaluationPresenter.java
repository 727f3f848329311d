/*
 * Submits teacher evaluations and loads evaluation options through one LookEvaluationModel held
 * for the presenter's lifetime, and passes each outcome to the caller's view. Submission checks
 * the server's success flag itself, while option loading receives data that is already parsed.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.EvaluationBean;
import com.renratra.pnlclass_teacher.bean.ResponseBean;
import com.renratra.pnlclass_teacher.model.LookEvaluationModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.ResponseCallback;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

public class LookEvaluationPresenter extends BasePresenter {

    private LookEvaluationModel lookEvaluationModel = new LookEvaluationModel();

    /**
     * 提交点评
     */
    public void evaluationSumbit(String postJson,String contentId, final IBaseView<String> iBaseView){
        // A response counts as success only if it is non-null and isSuccess is true, and then the
        // server's message, not its data, is passed to succeed. A null response reaches error with
        // an empty string.
        lookEvaluationModel.evaluationSumbit(postJson,contentId, new ResponseCallback() {
            @Override
            public void onResponseSuccess(ResponseBean responseBean) {
                if (responseBean != null && responseBean.isSuccess()){
                    iBaseView.succeed(responseBean.getMessage());
                }else {
                    //获取失败
                    iBaseView.error(responseBean != null ? responseBean.getMessage() : "");
                }
            }

            @Override
            public void onResponseFail(String tipMsg) {
                iBaseView.error(tipMsg);
            }
        });
    }

    /**
     * 获取评点默认数据信息
     */
    public void  querySubjectOption(String cid,final IBaseView<EvaluationBean> iBaseView){
        // cid is passed to the model unchanged, and the typed callback delivers a parsed
        // EvaluationBean to the view.
        lookEvaluationModel.querySubjectOption(cid, new DataResponseCallback<EvaluationBean>() {
            @Override
            public void onResponseSuccess(EvaluationBean data) {
                iBaseView.succeed(data);
            }

            @Override
            public void onResponseFail(String tipMsg) {
                iBaseView.error(tipMsg);
            }
        });
    }
}
