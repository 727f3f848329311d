/*
 * Fetches a class's mark information and a course's details through ClassMarkModel, passing each
 * result or failure message straight to the given view.
 */
package com.renratra.pnlclass_teacher.presenter;

import android.content.Context;

import com.renratra.pnlclass_teacher.bean.CourseDetailBean;
import com.renratra.pnlclass_teacher.bean.MarkInfo;
import com.renratra.pnlclass_teacher.model.ClassMarkModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.Data2ResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.ICodeBaseView;

public class ClassMarkMergePresenter extends BasePresenter {
    Context context;
    ClassMarkModel classMarkModel = new ClassMarkModel();
    /**
     * Keeps the application context so the presenter does not hold on to an Activity.
     */
    public ClassMarkMergePresenter(Context context) {
        this.context =context.getApplicationContext();
    }

    /**
     * 获取班级标记信息
     * @param classId
     */
    public void GetMark(String classId,IBaseView<MarkInfo> iBaseView){
        // The failure text is forwarded unchanged; no code is available on this path.
        classMarkModel.getClassMark(classId, new DataResponseCallback<MarkInfo>() {
            @Override
            public void onResponseSuccess(MarkInfo data) {
                iBaseView.succeed(data);
            }

            @Override
            public void onResponseFail(String s) {
                iBaseView.error(s);
            }
        });
    }
    public void getCourseDetail(String classId,String courseId,ICodeBaseView<CourseDetailBean> iBaseView) {
        classMarkModel.getCourseDetail(classId, courseId, new Data2ResponseCallback<CourseDetailBean>() {
            @Override
            public void onResponseSuccess(CourseDetailBean data) {
                iBaseView.succeed(data);
            }

            // Failures without a code are dropped. Only the coded variant below reaches the view,
            // with the message first and the code second.
            @Override
            public void onResponseFail(String s) {

            }

            @Override
            public void onResponseFail(int code, String s) {
                iBaseView.error(s,code);
            }
        });
    }
}
