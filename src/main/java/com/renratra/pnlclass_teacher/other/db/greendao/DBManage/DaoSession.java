/*
 * Holds one DAO per entity type for a single database session. The constructor copies each DAO
 * config from the map DaoMaster builds and gives the copy its own identity scope of the requested
 * type. It then creates the DAO on that copy and registers it by entity class, so the base
 * session's generic entity methods can find it. clear empties those scopes without touching the
 * database.
 */
package com.renratra.pnlclass_teacher.other.db.greendao.DBManage;

import com.renratra.pnlclass_teacher.other.db.greendao.entity.ActivityBean;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.DBMarkingBean;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.TrailInfoBean;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.VideoInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each one owns this session's identity scope.
     */
    private final DaoConfig activityBeanDaoConfig;
    private final DaoConfig dBMarkingBeanDaoConfig;
    private final DaoConfig trailInfoBeanDaoConfig;
    private final DaoConfig videoInfoBeanDaoConfig;

    private final ActivityBeanDao activityBeanDao;
    private final DBMarkingBeanDao dBMarkingBeanDao;
    private final TrailInfoBeanDao trailInfoBeanDao;
    private final VideoInfoBeanDao videoInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so the identity scope set up next belongs to this session alone, and the master's
        // config stays untouched for other sessions. A null lookup here means the DAO was not
        // registered in DaoMaster.
        activityBeanDaoConfig = daoConfigMap.get(ActivityBeanDao.class).clone();
        activityBeanDaoConfig.initIdentityScope(type);

        dBMarkingBeanDaoConfig = daoConfigMap.get(DBMarkingBeanDao.class).clone();
        dBMarkingBeanDaoConfig.initIdentityScope(type);

        trailInfoBeanDaoConfig = daoConfigMap.get(TrailInfoBeanDao.class).clone();
        trailInfoBeanDaoConfig.initIdentityScope(type);

        videoInfoBeanDaoConfig = daoConfigMap.get(VideoInfoBeanDao.class).clone();
        videoInfoBeanDaoConfig.initIdentityScope(type);

        activityBeanDao = new ActivityBeanDao(activityBeanDaoConfig, this);
        dBMarkingBeanDao = new DBMarkingBeanDao(dBMarkingBeanDaoConfig, this);
        trailInfoBeanDao = new TrailInfoBeanDao(trailInfoBeanDaoConfig, this);
        videoInfoBeanDao = new VideoInfoBeanDao(videoInfoBeanDaoConfig, this);

        // Maps each entity class to its DAO, which the base class uses when it is given an entity
        // instead of a DAO.
        registerDao(ActivityBean.class, activityBeanDao);
        registerDao(DBMarkingBean.class, dBMarkingBeanDao);
        registerDao(TrailInfoBean.class, trailInfoBeanDao);
        registerDao(VideoInfoBean.class, videoInfoBeanDao);
    }

    public void clear() {
        // After clearing, a later load builds new entity objects instead of returning cached ones.
        activityBeanDaoConfig.clearIdentityScope();
        dBMarkingBeanDaoConfig.clearIdentityScope();
        trailInfoBeanDaoConfig.clearIdentityScope();
        videoInfoBeanDaoConfig.clearIdentityScope();
    }

    public ActivityBeanDao getActivityBeanDao() {
        return activityBeanDao;
    }

    public DBMarkingBeanDao getDBMarkingBeanDao() {
        return dBMarkingBeanDao;
    }

    public TrailInfoBeanDao getTrailInfoBeanDao() {
        return trailInfoBeanDao;
    }

    public VideoInfoBeanDao getVideoInfoBeanDao() {
        return videoInfoBeanDao;
    }

}
