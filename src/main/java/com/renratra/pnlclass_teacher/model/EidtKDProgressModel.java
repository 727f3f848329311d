/*
 * Posts caller-built parameter maps to the schedule endpoints to load music detail, delete a
 * record or rename a custom course name. The callback methods forward the server's Boolean reply
 * to succeed and its failure text to error.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.model.imodel.IBaseModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.BaseResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.Map;

public class EidtKDProgressModel extends BaseModel {
   public void getEidtKDProgress(Map<String, String> params, BaseResponseCallback callback) {
        // The params map is sent exactly as given, with no keys added here.
        OkGoUtil.postByJava("/schedule/get-music-detail", params, callback);
    }

    public void DeleteRecord(Map<String, String> params, IBaseModel<Boolean> model) {
        // A false result still arrives through succeed, so callers must check the value as well as
        // the path.
        OkGoUtil.postByJava("/schedule/delete-record", params, new DataResponseCallback<Boolean>() {
            @Override
            public void onResponseSuccess(Boolean result) {
                model.succeed(result);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                model.error(errorMsg);
            }
        });
    }

    public void UpdateName(Map<String, String> params, IBaseModel<Boolean> model){
       // Same contract as DeleteRecord: Boolean reply to succeed, failure text to error.
       OkGoUtil.postByJava("/schedule/update-course-ownname", params, new DataResponseCallback<Boolean>() {
           @Override
           public void onResponseSuccess(Boolean result) {
             model.succeed(result);
           }

           @Override
           public void onResponseFail(String errorMsg) {
               model.error(errorMsg);
           }
       });
    }


}
