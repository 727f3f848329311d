/*
 * Looks up and stores trail records through the inherited greenDAO session, expecting at most one
 * record per class id.
 */
package com.renratra.pnlclass_teacher.other.db.greendao.management;

import android.content.Context;

import com.renratra.pnlclass_teacher.other.db.greendao.DBManage.TrailInfoBeanDao;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.TrailInfoBean;

public class TrailInfoManager extends BaseDao<TrailInfoBean> {

    public TrailInfoManager(Context context) {
        super(context);
    }

    public TrailInfoBean getTrainInfoBean(String classId){
        try {
            // unique returns null when no row matches and throws when several do; the catch turns
            // that and any other failure into null.
            return daoSession.getTrailInfoBeanDao().queryBuilder()
                    .where(TrailInfoBeanDao.Properties.ClassId.eq(classId)).build().unique();
        }catch (Exception e){
            return null;
        }
    }

    public void insertTrail(TrailInfoBean train){
        insertObject(train);
    }

}
