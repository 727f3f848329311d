/*
 * Requests a course's H5 page address, sending the course id under the key classId with srcType
 * "1".
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.UnNewH5UrlBean;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.HashMap;
import java.util.Map;

public class UnNewH5UrlPresenter {

    public UnNewH5UrlPresenter() {
    }

    public void newH5Url(String courseId, DataResponseCallback<UnNewH5UrlBean> mDataResponseCallback) {
        Map map = new HashMap();
        map.put("classId",courseId);
        map.put("srcType","1");
        // The caller's callback goes straight to OkGoUtil, so success and failure reach it
        // unchanged.
        OkGoUtil.postByJava("/homePage/getNewH5Url",map,mDataResponseCallback);
    }
}
