/*
 * Loads the page images of a courseware and hands the GetClassCoursewareImageBean or the failure
 * message to the view. getClassCoursewareImage posts to /courseware/getClassCoursewareImage,
 * either with a class context or without one. getCoursewareImage posts only a courseware id to
 * /courseware/getCoursewareImage. Both methods return the same bean type, and neither checks the
 * view for null.
 */
package com.renratra.pnlclass_teacher.presenter.courseware;

import com.renratra.pnlclass_teacher.bean.GetClassCoursewareImageBean;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.presenter.BasePresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.HashMap;

/**
 * 查看课件详情P
 */
public class CheckCourseWareDetailsPresenter extends BasePresenter {

    /**
     *
     * @param classCoursewareId  课堂中课件id或者课件id
     * @param isInClass          0,查看课件  1,查看课堂中的课件
     * @param classId            当在班级课堂或录制课中查看课件时，需要传
     * @param iBaseView          回调
     */
    public void getClassCoursewareImage(String classCoursewareId,
                                        String isInClass,
                                        String classId,
                                        IBaseView<GetClassCoursewareImageBean> iBaseView) {
        // All three values are put into the map as strings. Only classId is optional, depending on
        // the branch below.
        HashMap<String, String> params = new HashMap<>();
        params.put("classCoursewareId", classCoursewareId);
        params.put("isInClass", isInClass);
        // The literal is compared through isInClass.equals, so a null isInClass throws
        // NullPointerException before any request is sent. classId is added only for "1". With
        // "0", any classId the caller passes is silently left out.
        if (isInClass.equals("1")) {
            params.put("classId", classId);
        }

        OkGoUtil.postByJava("/courseware/getClassCoursewareImage", params, new DataResponseCallback<GetClassCoursewareImageBean>() {
            @Override
            public void onResponseSuccess(GetClassCoursewareImageBean getClassCoursewareImageBean) {
                iBaseView.succeed(getClassCoursewareImageBean);
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });

    }

    /**
     * 查看课件图片
     * @param coursewareId 课件id
     * @param iBaseView    回调
     */
    public void getCoursewareImage(String coursewareId,
                                        IBaseView<GetClassCoursewareImageBean> iBaseView) {
        HashMap<String, String> params = new HashMap<>();
        // This method sends the key coursewareId, with no class id and no isInClass flag. It is
        // the plain lookup, unlike the class-scoped request above.
        params.put("coursewareId", coursewareId);

        OkGoUtil.postByJava("/courseware/getCoursewareImage", params, new DataResponseCallback<GetClassCoursewareImageBean>() {
            @Override
            public void onResponseSuccess(GetClassCoursewareImageBean getClassCoursewareImageBean) {
                iBaseView.succeed(getClassCoursewareImageBean);
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });

    }
}
