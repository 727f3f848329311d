/*
 * Requests the menu entries for the More page with an empty parameter map and passes the parsed
 * MoreBean to the caller's callback.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.bean.MoreBean;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.HashMap;
import java.util.Map;

//更多页面的model
public class MoreModel extends BaseModel {

    //获取列表数据
    public void getMore(DataResponseCallback<MoreBean> d) {
        Map<String, String> hp = new HashMap<>();
        OkGoUtil.postByJava("/teacher/other/getMoreMenus", hp, d);
    }

}
