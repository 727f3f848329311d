/*
 * Wraps five homework-correction requests. Each method builds its parameters, posts them to a
 * /homework/ endpoint through OkGoUtil and passes the result to the given view. On success the
 * view's succeed gets the parsed data; on failure, error gets the tip message. The methods share
 * no state, so the caller decides the order in which they run.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.HomeWorkReviewBean;
import com.renratra.pnlclass_teacher.bean.PostCorrectingHomeWorkBean;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.HashMap;

public class HomeWorkCorrectingPresenter extends BasePresenter {

    /**
     * 获取批改页面的信息
     */
    public void review(String contentId,String studentId,final IBaseView<HomeWorkReviewBean> iBaseView){
        // contentId and studentId together pick one student's submission, and check and getCkPage
        // send the same pair under the same keys.
        HashMap<String,String> params = new HashMap<>();
        params.put("contentId",contentId);
        params.put("studentId",studentId);
        OkGoUtil.post("/homework/review", params, new DataResponseCallback<HomeWorkReviewBean>() {
            @Override
            public void onResponseSuccess(HomeWorkReviewBean data) {
                iBaseView.succeed(data);
            }

            @Override
            public void onResponseFail(String tipMsg) {
                iBaseView.error(tipMsg);
            }
        });
    }

    /**
     * 检测这个学生的作业是否批改过
     */
    public void check(String contentId,String  studentId,final IBaseView<String> iBaseView){
        // The key pair is the same as in review, and the view gets the server's data as a raw
        // string that it must interpret itself.
        HashMap<String,String> params = new HashMap<>();
        params.put("contentId",contentId);
        params.put("studentId",studentId);
        OkGoUtil.post("/homework/check", params, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String data) {
                //返回的是 字符串
                iBaseView.succeed(data);
            }

            @Override
            public void onResponseFail(String tipMsg) {
                iBaseView.error(tipMsg);
            }
        });
    }

    /**
     * 保存批改单页
     */
    public void saveCkPage(PostCorrectingHomeWorkBean postCorrectingHomeWorkBean,final IBaseView<String> iBaseView){
        // Unlike the other methods, this one passes the bean itself to OkGoUtil.post as the
        // request payload instead of a string map, so the fields sent are whatever the bean holds.
        OkGoUtil.post("/homework/saveCkPage", postCorrectingHomeWorkBean, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String data) {
                iBaseView.succeed(data);
            }

            @Override
            public void onResponseFail(String tipMsg) {
                iBaseView.error(tipMsg);
            }
        });
    }

    /**
     * 获取批改单页
     */
    public void getCkPage(String contentId,String imageId,String studentId,final IBaseView<HomeWorkReviewBean.ImgListBean> iBaseView){
        // imageId narrows the request to a single page of the submission, and the result is typed
        // as one ImgListBean entry of the review data rather than the whole HomeWorkReviewBean.
        HashMap<String,String> params = new HashMap<>();
        params.put("contentId",contentId);
        params.put("studentId",studentId);
        params.put("imageId",imageId);
        OkGoUtil.post("/homework/getCkPage", params, new DataResponseCallback<HomeWorkReviewBean.ImgListBean>() {
            @Override
            public void onResponseSuccess(HomeWorkReviewBean.ImgListBean data) {
                iBaseView.succeed(data);
            }

            @Override
            public void onResponseFail(String tipMsg) {
                iBaseView.error(tipMsg);
            }
        });
    }


    /**
     * 删除批改语音
     */
    public void delCkAudio(String retCkMarkIds,String audioId,final IBaseView<String> iBaseView){
        HashMap<String,String> params = new HashMap<>();
        params.put("contentId",retCkMarkIds);
        params.put("audioId",audioId);
        // The server's string reply goes straight to the view with no check of its contents.
        OkGoUtil.post("/homework/delCkAudio", params, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String data) {
                iBaseView.succeed(data);
            }

            @Override
            public void onResponseFail(String tipMsg) {
                iBaseView.error(tipMsg);
            }
        });
    }


}
