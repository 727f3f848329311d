/*
 * Loads a class's recorded images one page at a time and deletes a single image, posting form
 * parameters to the /recordImage endpoints through OkGoUtil. The two methods are independent and
 * share no request state. The stored Context is never read by either method. Both callbacks skip
 * the view when it is null, so a caller may pass null to send the request without receiving a
 * result.
 */
package com.renratra.pnlclass_teacher.presenter.classroom;

import android.content.Context;

import com.renratra.pnlclass_teacher.bean.classroom.GetJIeTuListBean;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.presenter.BasePresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.HashMap;

public class JieTuPresenter extends BasePresenter {
    private Context mContext;

    public JieTuPresenter(Context mContext) {
        this.mContext = mContext;
    }

    public void getJieTuList(String classId, int coursetype, String directoryId, String parentDirectoryId,
                             int PageNo, IBaseView<GetJIeTuListBean> iView){
        HashMap<String, String> params = new HashMap<>();
        params.put("classId",classId);
        // The int values are turned into strings by concatenating them with "", so courseType 3 is
        // sent as "3" and page 2 as "2".
        params.put("courseType",""+coursetype);
        // Only one of the two ids reaches the server. For course types 1 and 3, parentDirectoryId
        // is sent as courseId and directoryId is dropped. For any other type, such as 2,
        // directoryId is sent as name and parentDirectoryId is dropped.
        if (coursetype == 1 || coursetype == 3){
            params.put("courseId",parentDirectoryId);
        }else {
            params.put("name", directoryId);
        }

        params.put("page",""+PageNo);

        OkGoUtil.postByJava("/recordImage/getList", params,
                new DataResponseCallback<GetJIeTuListBean>() {
                    @Override
                    public void onResponseSuccess(GetJIeTuListBean getJIeTuListBean) {
                        // The null check lets a screen that no longer cares about the result pass
                        // null, and the response is then ignored instead of throwing.
                        if (iView != null) {
                            iView.succeed(getJIeTuListBean);
                        }
                    }

                    @Override
                    public void onResponseFail(String msg) {
                        if (iView != null) {
                            iView.error(msg);
                        }
                    }
                });

    }

    public void deleteJieTu(int from, String classid, String recordImage, IBaseView<Object> iView){
        HashMap<String, String> map = new HashMap<>();
        map.put("classId", classid);
        map.put("recordImageId", recordImage);
        // from is sent as its decimal string, so 0 becomes "0", next to the class and image ids
        // that identify the image to delete.
        map.put("from", "" + from);

        OkGoUtil.postByJava("/recordImage/delImage", map,
                new DataResponseCallback<Object>() {
                    @Override
                    public void onResponseSuccess(Object o) {
                        if (iView != null) {
                            iView.succeed(o);
                        }
                    }

                    @Override
                    public void onResponseFail(String msg) {
                        if (iView != null) {
                            iView.error(msg);
                        }
                    }
                });
    }
}
