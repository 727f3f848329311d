/*
 * Fetches one page of a teacher's past courses in a time range through HistoryCourseModel and
 * relays the StudentCourseBean or error message to the view.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.StudentCourseBean;
import com.renratra.pnlclass_teacher.model.HistoryCourseModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

/**
 * 历史课程中介者
 */

public class HistoryCoursePresenter extends BasePresenter{

    private HistoryCourseModel historyCourseModel;

    public HistoryCoursePresenter() {
        historyCourseModel=new HistoryCourseModel();
    }

    /**
     * 获取历史课程
     * @param token
     * @param pageIndex
     * @param startTime
     * @param endTime
     * @param iBaseView
     */
    public void getHistoryCourse(String token, int pageIndex, String startTime, String endTime, final IBaseView<StudentCourseBean> iBaseView){
        // All arguments go to the model unchanged; the view is called without a null check on both
        // the success and failure branches.
        historyCourseModel.getHistoryCourse(token, pageIndex, startTime, endTime, new DataResponseCallback<StudentCourseBean>() {
            @Override
            public void onResponseSuccess(StudentCourseBean studentCourseBean) {
                iBaseView.succeed(studentCourseBean);
            }

            @Override
            public void onResponseFail(String error) {
                iBaseView.error(error);
            }
        });
    }

}
