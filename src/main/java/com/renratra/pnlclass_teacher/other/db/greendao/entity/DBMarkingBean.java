/*
 * greenDAO entity whose fields map to table columns: a count per tag, tied to a class by the
 * classId string. The getters and setters only copy values, so changing a count and storing it
 * again is left to the caller.
 */
package com.renratra.pnlclass_teacher.other.db.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 课堂中学生表现标签的本地计数（按课程 classId + 标签 tagCode 记录）
 */
@Entity
public class DBMarkingBean {

    /**
     * Nullable, so the database assigns the key when a row with id null is inserted.
     */
    @Id(autoincrement = true)
    private Long id;
    private int tagCode;
    /**
     * A plain int, so a bean from the no-argument constructor starts at zero.
     */
    private int tagCount;
    private String tag_name;
    private String classId;

    public DBMarkingBean(Long id, int tagCode, int tagCount, String tag_name, String classId) {
        this.id = id;
        this.tagCode = tagCode;
        this.tagCount = tagCount;
        this.tag_name = tag_name;
        this.classId = classId;
    }

    public DBMarkingBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTagCode() {
        return this.tagCode;
    }

    public void setTagCode(int tagCode) {
        this.tagCode = tagCode;
    }

    public int getTagCount() {
        return this.tagCount;
    }

    public void setTagCount(int tagCount) {
        this.tagCount = tagCount;
    }

    public String getTag_name() {
        return this.tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getClassId() {
        return this.classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
