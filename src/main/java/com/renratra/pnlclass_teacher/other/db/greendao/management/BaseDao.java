/*
 * Every subclass constructor fetches one process-wide DaoSession, created lazily on first use, and
 * keeps it in daoSession for its own queries. The generic methods hand an entity or its class to
 * that session, which routes the call to the DAO for that entity type.
 */
package com.renratra.pnlclass_teacher.other.db.greendao.management;

import android.content.Context;

import com.renratra.pnlclass_teacher.other.db.greendao.DBManage.DaoMaster;
import com.renratra.pnlclass_teacher.other.db.greendao.DBManage.DaoSession;

import java.util.List;

/**
 * 数据库操作基类：所有 manager 共用同一个数据库和 DaoSession
 */
public class BaseDao<T> {

    public static final String DB_NAME = "pnlclass_teacher.db";

    private static DaoSession sDaoSession;

    protected DaoSession daoSession;

    public BaseDao(Context context) {
        daoSession = getDaoSession(context);
    }

    /**
     * Synchronized so two first calls at once still open the database and build only one session;
     * the application context keeps the session from holding an activity.
     */
    private static synchronized DaoSession getDaoSession(Context context) {
        if (sDaoSession == null) {
            GawOpenHelper helper = new GawOpenHelper(context.getApplicationContext(), DB_NAME, null);
            DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
            sDaoSession = daoMaster.newSession();
        }
        return sDaoSession;
    }

    /**
     * 插入一条记录，主键为空时自增
     */
    public void insertObject(T object) {
        daoSession.insert(object);
    }

    /**
     * 按主键更新一条记录
     */
    public void updateObject(T object) {
        daoSession.update(object);
    }

    /**
     * 删除某张表的全部数据
     */
    public void deleteAll(Class<T> clss) {
        daoSession.deleteAll(clss);
    }

    /**
     * 查询某张表的全部数据
     */
    public List<T> QueryAll(Class<T> object) {
        return daoSession.loadAll(object);
    }
}
