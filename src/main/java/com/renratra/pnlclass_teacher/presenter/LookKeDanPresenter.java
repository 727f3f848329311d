/*
 * Creates a target course and fetches the latest class details through one LookKeDanModel, and
 * reports each result to the caller's view. Creation returns only the recordId string taken from
 * the response rather than the full payload.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.ResponseBean;
import com.renratra.pnlclass_teacher.bean.StudentCourseBean;
import com.renratra.pnlclass_teacher.model.LookKeDanModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.ResponseCallback;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

public class LookKeDanPresenter extends BasePresenter {

    private LookKeDanModel lookKeDanModel = new LookKeDanModel();

    //建立目标课程
    public void getNewKeDan(String postJson, final IBaseView<String> iBaseView) {
        lookKeDanModel.getNewKeDan(postJson, new ResponseCallback() {
            @Override
            public void onResponseSuccess(ResponseBean responseBean) {
                // Success needs a non-null response with isSuccess true. Otherwise the view gets
                // the response message, or an empty string when the response is null.
                if (responseBean != null && responseBean.isSuccess()){
                    // getData() is called without a null check, so a successful response must
                    // carry data.
                    //解析  只取 recordId
                    String recordId = getStringByKey(responseBean.getData().toString(),"recordId");
                    iBaseView.succeed(recordId);
                }else {
                    //建立目标课程失败
                    iBaseView.error(responseBean != null ? responseBean.getMessage() : "");
                }
            }

            @Override
            public void onResponseFail(String tipMsg) {
                iBaseView.error(tipMsg);
            }
        });
    }

    //点击上课   获取最新的课堂详情
    public void getLatestClassDetail(String recordId, final IBaseView<StudentCourseBean.RecordListBean> iBaseView) {
        // This call uses the getNewKeDan overload that takes a typed DataResponseCallback, so the
        // view receives a parsed RecordListBean rather than a raw ResponseBean.
        lookKeDanModel.getNewKeDan(recordId, new DataResponseCallback<StudentCourseBean.RecordListBean>() {
            @Override
            public void onResponseSuccess(StudentCourseBean.RecordListBean data) {
                iBaseView.succeed(data);
            }

            @Override
            public void onResponseFail(String tipMsg) {
                iBaseView.error(tipMsg);
            }
        });
    }
}
