/*
 * Passes a key string and repeat count to ActivityConfigModel.getActivityConfig with a String
 * response callback; getDialogCount returns nothing and gives its caller no result.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.model.ActivityConfigModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;

public class ActivityConfigPresenter {

    ActivityConfigModel activityConfigModel = new ActivityConfigModel();

    public void getDialogCount(String keyStr, int iRepeatCount) {
        activityConfigModel.getActivityConfig(keyStr,iRepeatCount, new DataResponseCallback<String>() {
            @Override
            public void onResponseFail(String msg) {

            }

            @Override
            public void onResponseSuccess(String data) {

            }
        });
    }
}
