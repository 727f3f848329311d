/*
 * Supplies course data to the teacher's views. Each query method passes its arguments to
 * MyCourseModel, then sends the model's result to the view's succeed or its error text to error.
 * No method returns data directly; results reach the caller asynchronously through the IBaseView.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.ActivityInfoBean;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.HomePageBean;
import com.renratra.pnlclass_teacher.bean.TeacherClassTimeBean;
import com.renratra.pnlclass_teacher.model.MyCourseModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

public class MyCoursePresenter extends BasePresenter{

    /**
     * Package-private and created in the constructor; every method uses this one instance.
     */
    MyCourseModel myCourseModel;

    public MyCoursePresenter() {
        myCourseModel = new MyCourseModel();
    }

    /**
     * The requested day is given as a timestamp and passed to the model unchanged.
     */
    public void getTheSomeDayCourse(String teacherId, long timestamp, final IBaseView<HomePageBean> baseView){
        myCourseModel.getTheSomeDayCourse(teacherId, timestamp, new DataResponseCallback<HomePageBean>() {
            @Override
            public void onResponseSuccess(HomePageBean result) {
                baseView.succeed(result);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }
        });
    }

    public void getActivityInfo(String contentKey, final IBaseView<ActivityInfoBean> baseView){
        myCourseModel.getActivityInfo(contentKey, new DataResponseCallback<ActivityInfoBean>() {
            @Override
            public void onResponseSuccess(ActivityInfoBean result) {
                // A null result becomes an error with an empty message, so the view still gets a
                // callback instead of a null value.
                if (result != null) baseView.succeed(result);
                else baseView.error("");
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }
        });
    }

    public void getClassDetail(String classId, final IBaseView<CourseBean> baseView){
        // Looks up a single class by id and passes the model's reply on unchanged.
        myCourseModel.getClassDetail(classId, new DataResponseCallback<CourseBean>() {
            @Override
            public void onResponseSuccess(CourseBean result) {
                baseView.succeed(result);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }
        });
    }

    /**
     * Takes no arguments, so the model alone builds the request.
     */
    public void getTeacherClassTime(final IBaseView<TeacherClassTimeBean> baseView){
        myCourseModel.getTeacherClassTime(new DataResponseCallback<TeacherClassTimeBean>() {
            @Override
            public void onResponseSuccess(TeacherClassTimeBean result) {
                baseView.succeed(result);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }
        });
    }

    /**
     * No callback is passed; the read mark is sent and its outcome is not reported.
     */
    public void addExecuteRead(String messageId){
        myCourseModel.addExecuteRead(messageId);
    }
}
