/*
 * Posts class requests with OkGoUtil.postByJava: one fetches a class's data as
 * ManyPeopleDetailsBean, the other deletes a class courseware entry. Each forwards the parsed
 * result or the failure message to the view.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.ManyPeopleDetailsBean;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.HashMap;
import java.util.Map;

public class CourseDetailsPresenter extends BasePresenter{

    /**
     * 获取课程详细信息
     * @param classId 班级ID
     * @param iBaseView 监听器
     */
    public void getCourseDetailsInfo(String classId, IBaseView<ManyPeopleDetailsBean> iBaseView) {
        // classId is sent as the only parameter; the parsed bean goes to the view unchanged.
        Map<String,String> param=new HashMap<>();
        param.put("classId",classId);
        OkGoUtil.postByJava("/course/getClassData", param, new DataResponseCallback<ManyPeopleDetailsBean>() {
            @Override
            public void onResponseSuccess(ManyPeopleDetailsBean data) {
                iBaseView.succeed(data);
            }

            @Override
            public void onResponseFail(String s) {
                iBaseView.error(s);
            }
        });
    }

    /**
     * 删除班级课件
     * @param classCoursewareId 班级课件ID
     * @param iBaseView 监听器
     */
    public void delClassCourseWare(String classCoursewareId, IBaseView<String> iBaseView) {
        // The response's data string is passed on as the success value.
        Map<String,String> param=new HashMap<>();
        param.put("classCoursewareId",classCoursewareId);
        OkGoUtil.postByJava("/courseware/delClassCourseware", param, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String data) {
                iBaseView.succeed(data);
            }

            @Override
            public void onResponseFail(String s) {
                iBaseView.error(s);
            }
        });
    }
}
