/*
 * Fetches a single homework course or a single private course for display, posting through
 * OkGoUtil.post with a small map built from the arguments. Both methods treat a null parsed bean
 * as a failure, so the view's succeed only ever receives a non-null GetHomeWorkSingeImgBean.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.GetHomeWorkSingeImgBean;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.HashMap;

public class WorkVideoPostPresenter {

    public WorkVideoPostPresenter() {
    }

    public void getSingeCourseImg(String mUid, String studentId, String hwId, final IBaseView<GetHomeWorkSingeImgBean> iBaseView) {
        HashMap map = new HashMap();
        // The argument names differ from the request keys: mUid is sent as contentId and hwId as
        // hwCourseId.
        map.put("contentId", mUid);
        map.put("studentId", studentId);
        map.put("hwCourseId", hwId);
        OkGoUtil.post("/homework/singleCourse", map, new DataResponseCallback<GetHomeWorkSingeImgBean>() {
            @Override
            public void onResponseSuccess(GetHomeWorkSingeImgBean response) {
                if (response == null) {
                    iBaseView.error("获取内容失败");
                } else {
                    iBaseView.succeed(response);
                }
            }

            @Override
            public void onResponseFail(String response) {
                iBaseView.error(response);
            }
        });
    }

    public void getSinglePrivateCourse(String mUid, final IBaseView<GetHomeWorkSingeImgBean> iBaseView) {
        HashMap map = new HashMap();
        // Here mUid is sent as courseId, the only parameter of this request.
        map.put("courseId", mUid);
        OkGoUtil.post("/course/getSinglePrivateCourse", map, new DataResponseCallback<GetHomeWorkSingeImgBean>() {
            @Override
            public void onResponseSuccess(GetHomeWorkSingeImgBean response) {
                if (response == null) {
                    iBaseView.error("获取内容失败");
                } else {
                    iBaseView.succeed(response);
                }
            }

            @Override
            public void onResponseFail(String response) {
                iBaseView.error(response);
            }
        });
    }
}
