/*
 * greenDAO entity pairing a class ID string with one boolean flag; the accessors only copy values.
 */
package com.renratra.pnlclass_teacher.other.db.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 课程的试听（预加载）记录：canLoad 表示该课程是否允许提前下载乐谱视频
 */
@Entity
public class TrailInfoBean {

    /**
     * Left null, the key is assigned by the database on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String classId;
    /**
     * A bean made with the no-argument constructor has canLoad false until it is set.
     */
    private boolean canLoad;

    public TrailInfoBean(Long id, String classId, boolean canLoad) {
        this.id = id;
        this.classId = classId;
        this.canLoad = canLoad;
    }

    public TrailInfoBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClassId() {
        return this.classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public boolean getCanLoad() {
        return this.canLoad;
    }

    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }
}
