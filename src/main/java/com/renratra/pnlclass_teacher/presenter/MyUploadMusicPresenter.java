/*
 * Manages a teacher's self-uploaded scores by posting directly through OkGoUtil.postByJava, with
 * no model class in between. It covers paged listing, deletion, renaming and saving scores to a
 * class. Each method passes the server's parsed result or error text straight to the IBaseView it
 * receives. Listing and renaming send string maps, while deletion and saving post a request bean.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.GetPrivateMyMusicBean;
import com.renratra.pnlclass_teacher.bean.MyUploadMusicBean;
import com.renratra.pnlclass_teacher.bean.PostDeletePrivateCoursesByCourseIdBean;
import com.renratra.pnlclass_teacher.bean.PostPrivateMusicBean;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.HashMap;
import java.util.List;

public class MyUploadMusicPresenter extends BasePresenter {


    public void getMyUploadMusicData(final int page, final IBaseView<MyUploadMusicBean> baseView) {
        HashMap<String, String> params = new HashMap<>();
        // Page number and page size are sent as strings, and each request asks for at most ten
        // items.
        params.put("page", page + "");
        params.put("pageSize", "10");
        OkGoUtil.postByJava("/course/getTeacherPrivateCourse", params, new DataResponseCallback<MyUploadMusicBean>() {
            @Override
            public void onResponseSuccess(MyUploadMusicBean result) {
                baseView.succeed(result);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }
        });
    }

    /***
     * 删除自主上传的课程
     */
    public void deletePrivateCoursesByCourseId(int type, List<Long> courseIds, final IBaseView<String> baseView) {
        PostDeletePrivateCoursesByCourseIdBean postDeletePrivateCoursesByCourseIdBean = new PostDeletePrivateCoursesByCourseIdBean();
        // Type 0 deletes only the given courseIds. Any other type sets isAll to 1 and ignores
        // courseIds entirely.
        if (type == 0) {
            postDeletePrivateCoursesByCourseIdBean.setCourseIds(courseIds);
        } else {
            postDeletePrivateCoursesByCourseIdBean.setIsAll(1);
        }
        OkGoUtil.postByJava("/course/deletePrivateCoursesByCourseId", postDeletePrivateCoursesByCourseIdBean, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                baseView.succeed(result);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }
        });
    }

    /***
     * 修改自主上传课程名称
     */
    public void updateName(long courseId, String courseName, final IBaseView<String> baseView) {
        HashMap<String, String> params = new HashMap<>();
        // The numeric id is sent as its decimal string.
        params.put("courseId", courseId + "");
        params.put("courseName", courseName);
        OkGoUtil.postByJava("/course/updateCourseName", params, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                baseView.succeed(result);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }
        });
    }

    /**
     * 保存私有乐谱
     */
    public void savePrivateMusic(PostPrivateMusicBean postPrivateMusicBean, final IBaseView<GetPrivateMyMusicBean> baseView) {
        // The request bean is posted as given, and the reply is parsed into GetPrivateMyMusicBean
        // for the view.
        OkGoUtil.postByJava("/course/teacher-batch-save-private-courses-to-class", postPrivateMusicBean, new DataResponseCallback<GetPrivateMyMusicBean>() {
            @Override
            public void onResponseSuccess(GetPrivateMyMusicBean result) {
                baseView.succeed(result);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }
        });
    }
}
