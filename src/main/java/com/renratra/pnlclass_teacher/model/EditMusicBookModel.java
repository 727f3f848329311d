/*
 * Saves a new image order for a book by posting the caller's EditMusicBookWebBean to
 * /class-image/update-auto and passing the server's Boolean reply or error text to the IBaseModel.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.bean.webbean.EditMusicBookWebBean;
import com.renratra.pnlclass_teacher.model.imodel.IBaseModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

public class EditMusicBookModel {
    /**
     * 编辑课本保存排序
     */
    public void submitImgSort(EditMusicBookWebBean webBean, IBaseModel<Boolean> model){
        // The Boolean reply is forwarded as is, so a false result still arrives through succeed,
        // not error.
        OkGoUtil.postByJava("/class-image/update-auto", webBean, new DataResponseCallback<Boolean>() {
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
