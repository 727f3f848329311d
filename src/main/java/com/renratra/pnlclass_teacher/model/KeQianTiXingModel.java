/*
 * Wraps the two message-switch endpoints: one reads the current switch status with no parameters,
 * the other sends caller-built parameters to change it. Both deliver a KeQianTiXingGetStatusBean
 * through the caller's callback.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.bean.KeQianTiXingGetStatusBean;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.HashMap;

public class KeQianTiXingModel extends BaseModel {

    public void getStatus(DataResponseCallback<KeQianTiXingGetStatusBean> d) {
        OkGoUtil.postByJava("/message/msgSwitchStatus", null, d);
    }

    public void updateMsgStatus(HashMap<String, String> hp, DataResponseCallback<KeQianTiXingGetStatusBean> d) {
        OkGoUtil.postByJava("/message/msgSwitchOperation", hp, d);
    }

}
