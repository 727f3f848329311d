/*
 * Fetches the data for two share images, a business card and a poster, from separate endpoints
 * with no parameters. Each result is parsed into its own bean and handed to the caller's callback.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.bean.BusinessCardBean;
import com.renratra.pnlclass_teacher.bean.OrganPosterBean;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

public class OrganShareImageModel extends BaseModel {


    public void getBusinessCardInfo(DataResponseCallback<BusinessCardBean> callback) {
        OkGoUtil.postByJava("/share/businessCard", null, callback);
    }

    public void getPosterInfo(DataResponseCallback<OrganPosterBean> callback) {
        OkGoUtil.postByJava("/share/poster", null, callback);
    }

}
