/*
 * Each method goes straight to the greenDAO VideoInfoBean DAO through the DaoSession inherited
 * from BaseDao, so every instance reads and writes the same shared table. The two lookups run a
 * filtered query and turn an empty result into null. The other calls load, insert or delete rows
 * by key or in bulk.
 */
package com.renratra.pnlclass_teacher.other.db.greendao.VideoManager;

import android.content.Context;

import com.renratra.pnlclass_teacher.other.db.greendao.DBManage.VideoInfoBeanDao;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.VideoInfoBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.BaseDao;

import java.util.List;

/**
 * 乐谱视频下载记录的数据库管理
 */
public class VideoInfoManager extends BaseDao<VideoInfoBean> {

    public VideoInfoManager(Context context) {
        super(context);
    }

    public void insert(VideoInfoBean bean) {
        daoSession.getVideoInfoBeanDao().insert(bean);
    }

    /**
     * 按乐谱 ID 查询，没有记录时返回 null
     */
    public VideoInfoBean getVideoInfoBean(int musicId) {
        List<VideoInfoBean> list = daoSession.getVideoInfoBeanDao().queryBuilder()
                .where(VideoInfoBeanDao.Properties.MusicID.eq(musicId))
                .build().list();
        // Only the first row of the result list is returned; any further rows with the same music
        // ID are ignored.
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 按本地视频地址查询，没有记录时返回 null
     */
    public VideoInfoBean GetInfoByAddress(String address) {
        List<VideoInfoBean> list = daoSession.getVideoInfoBeanDao().queryBuilder()
                .where(VideoInfoBeanDao.Properties.VideoAddress.eq(address))
                .build().list();
        return list.size() > 0 ? list.get(0) : null;
    }

    public List<VideoInfoBean> GetAll() {
        return daoSession.getVideoInfoBeanDao().loadAll();
    }

    public void deleteByID(Long id) {
        daoSession.getVideoInfoBeanDao().deleteByKey(id);
    }

    public void deleteAll() {
        daoSession.getVideoInfoBeanDao().deleteAll();
    }
}
