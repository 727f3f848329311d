/*
 * Replaces the development helper's upgrade step, which drops every table, with a call to
 * MigrationHelper so stored rows survive a schema version change.
 */
package com.renratra.pnlclass_teacher.other.db.greendao.management;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.renratra.pnlclass_teacher.other.db.greendao.DBManage.ActivityBeanDao;
import com.renratra.pnlclass_teacher.other.db.greendao.DBManage.DBMarkingBeanDao;
import com.renratra.pnlclass_teacher.other.db.greendao.DBManage.DaoMaster;
import com.renratra.pnlclass_teacher.other.db.greendao.DBManage.TrailInfoBeanDao;
import com.renratra.pnlclass_teacher.other.db.greendao.DBManage.VideoInfoBeanDao;

import org.greenrobot.greendao.database.Database;

public class GawOpenHelper extends DaoMaster.DevOpenHelper {

    public GawOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The listener gives the helper the generated create and drop routines it calls while it
        // rebuilds the tables. The DAO classes listed after the listener are the tables whose rows
        // it copies back, so a table left out of that list is not carried over.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {

            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
          //需要在greendao的文件夹中创建该表：ActivityBeanDao
        } , ActivityBeanDao.class , DBMarkingBeanDao.class, VideoInfoBeanDao.class, TrailInfoBeanDao.class);
    }
}
