/*
 * Reads and deletes marking rows through the inherited greenDAO session, filtering by class id and
 * optionally by tag code.
 */
package com.renratra.pnlclass_teacher.other.db.greendao.management;

import android.content.Context;

import com.renratra.pnlclass_teacher.other.db.greendao.DBManage.DBMarkingBeanDao;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.DBMarkingBean;

import java.util.List;

public class DBMarkingManager extends BaseDao<DBMarkingBean> {

    public DBMarkingManager(Context context) {
        super(context);
    }

   /**
    * The where call joins both conditions with AND, so a row must match both the tag code and the
    * class id; no match gives an empty list.
    */
   public List<DBMarkingBean> getDBMarkingBeans(int mTag , String classId){
       return  daoSession.getDBMarkingBeanDao().queryBuilder()
               .where(DBMarkingBeanDao.Properties.TagCode.eq(mTag) , DBMarkingBeanDao.Properties.ClassId.eq(classId))
               .build().list();
   }

    public List<DBMarkingBean> getClassIdDBMarkingBeans(String classId){
        return  daoSession.getDBMarkingBeanDao().queryBuilder()
                .where(DBMarkingBeanDao.Properties.ClassId.eq(classId))
                .build().list();
    }

    /**
     * Deletes all matching rows in one SQL statement without detaching cached entities, so objects
     * loaded earlier stay in the session.
     */
    public void delClassIdDBMarkingBean(String classId){
        daoSession.getDBMarkingBeanDao().queryBuilder()
                .where(DBMarkingBeanDao.Properties.ClassId.eq(classId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void update(){
        daoSession.getDBMarkingBeanDao().updateInTx();
    }

}
