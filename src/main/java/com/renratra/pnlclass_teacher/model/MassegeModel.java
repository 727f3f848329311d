package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.bean.MessageBean;
import com.renratra.pnlclass_teacher.model.imodel.IBaseModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataListResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.List;

public class MassegeModel extends BaseModel {


    public void getMassegeList(String teacherId, String offset, IBaseModel<List<MessageBean>> iBaseModel) {

        // Teacher id, offset and a fixed limit of 10 are concatenated into the path as a query
        // string, so no parameter map is sent. Success forwards the parsed MessageBean list, and
        // failure forwards the error text.
        OkGoUtil.postByJava("/teacher/get-message" + "?teacher_id=" + teacherId+"&offset="+offset+"&limit=10",null,new DataListResponseCallback<MessageBean>() {
            @Override
            public void onResponseSuccess(List<MessageBean> o) {
                iBaseModel.succeed(o);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                iBaseModel.error(errorMsg);
            }
        });

    }
}
