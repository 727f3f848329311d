/*
 * Deletes activity records through the inherited greenDAO session.
 */
package com.renratra.pnlclass_teacher.other.db.greendao.management;

import android.content.Context;

import com.renratra.pnlclass_teacher.other.db.greendao.entity.ActivityBean;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;

import java.util.List;

public class DialogInfoManager extends BaseDao<ActivityBean> {

    public DialogInfoManager(Context context) {
        super(context);
    }

    /**
     * 删除
     */
    public void deleteByName(List<ActivityBean> deldata) {
        // The whole list is deleted in one transaction; any exception is only logged, so the
        // caller is not told that the delete failed.
        try {
            daoSession.getActivityBeanDao().deleteInTx(deldata);
        }catch (Exception e){
            LogUtil.i("----", e.toString());
        }
    }

    public void update(){
        daoSession.getActivityBeanDao().updateInTx();
    }

}
