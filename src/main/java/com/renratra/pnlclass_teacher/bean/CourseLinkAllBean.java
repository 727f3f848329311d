/*
 * Holds the course list as two separate lists: one of PublicMsBean and one of OwnMsBean. Each
 * entry has its own list of record objects, and each record in turn holds a list of strings. Every
 * type is a plain mutable holder with getters and setters and no logic. All classes implement
 * Serializable, so a whole instance graph can go through Java serialization as long as the List
 * implementations assigned to it are serializable too. Nothing initialises the lists, so every
 * list getter on a fresh instance returns null until its setter runs. Callers must therefore check
 * for null as well as for empty.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程安排（课程链接）：publicMs 非订制课程，ownMs 订制课程，每门课下有若干条记录
 */
public class CourseLinkAllBean implements Serializable {
    /**
     * Stays null until setPublicMs is called. The getter hands back this same list reference, so
     * adding or removing items through it changes this object.
     */
    private List<PublicMsBean> publicMs;
    private List<OwnMsBean> ownMs;

    public List<PublicMsBean> getPublicMs() {
        return publicMs;
    }

    public void setPublicMs(List<PublicMsBean> publicMs) {
        this.publicMs = publicMs;
    }

    public List<OwnMsBean> getOwnMs() {
        return ownMs;
    }

    public void setOwnMs(List<OwnMsBean> ownMs) {
        this.ownMs = ownMs;
    }

    /**
     * Identifies its course by courseId and songId. OwnMsBean instead uses courseName and
     * songClassId, so code that reads both lists must choose the key by which list the entry came
     * from.
     */
    public static class PublicMsBean implements Serializable {
        private String courseId;
        private String courseType;
        private String musicName;
        private String songId;
        /**
         * Holds RecordListBean objects. The field name recordList is reused one level down for a
         * List<String>, so the two are easy to confuse.
         */
        private List<RecordListBean> recordList;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseType() {
            return courseType;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public String getMusicName() {
            return musicName;
        }

        public void setMusicName(String musicName) {
            this.musicName = musicName;
        }

        public String getSongId() {
            return songId;
        }

        public void setSongId(String songId) {
            this.songId = songId;
        }

        public List<RecordListBean> getRecordList() {
            return recordList;
        }

        public void setRecordList(List<RecordListBean> recordList) {
            this.recordList = recordList;
        }

        /**
         * Has the same fields as OwnMsBean.RecordListBeanX except courseOwnName. The two are
         * unrelated types, so one cannot be assigned to the other, and converting between them
         * means copying field by field.
         */
        public static class RecordListBean implements Serializable {
            private String recordTitle;
            private String scheduleId;
            /**
             * Plain strings, unlike the enclosing PublicMsBean.recordList, which holds
             * RecordListBean objects.
             */
            private List<String> recordList;

            public String getRecordTitle() {
                return recordTitle;
            }

            public void setRecordTitle(String recordTitle) {
                this.recordTitle = recordTitle;
            }

            public String getScheduleId() {
                return scheduleId;
            }

            public void setScheduleId(String scheduleId) {
                this.scheduleId = scheduleId;
            }

            public List<String> getRecordList() {
                return recordList;
            }

            public void setRecordList(List<String> recordList) {
                this.recordList = recordList;
            }
        }
    }

    public static class OwnMsBean implements Serializable {
        private String courseName;
        private String courseType;
        private String musicName;
        /**
         * Being a primitive int, it reads 0 when never set, whereas the String fields of this
         * class read null.
         */
        private int songClassId; //乐库分类
        private List<RecordListBeanX> recordList;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseType() {
            return courseType;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public String getMusicName() {
            return musicName;
        }

        public void setMusicName(String musicName) {
            this.musicName = musicName;
        }

        public int getSongClassId() {
            return songClassId;
        }

        public void setSongClassId(int songClassId) {
            this.songClassId = songClassId;
        }

        public List<RecordListBeanX> getRecordList() {
            return recordList;
        }

        public void setRecordList(List<RecordListBeanX> recordList) {
            this.recordList = recordList;
        }

        /**
         * Its courseOwnName is carried per record, so records under one OwnMsBean can each hold a
         * different value.
         */
        public static class RecordListBeanX implements Serializable {
            private String recordTitle;
            private String scheduleId;
            private String courseOwnName;
            private List<String> recordList;

            public String getRecordTitle() {
                return recordTitle;
            }

            public void setRecordTitle(String recordTitle) {
                this.recordTitle = recordTitle;
            }

            public String getScheduleId() {
                return scheduleId;
            }

            public void setScheduleId(String scheduleId) {
                this.scheduleId = scheduleId;
            }

            public String getCourseOwnName() {
                return courseOwnName;
            }

            public void setCourseOwnName(String courseOwnName) {
                this.courseOwnName = courseOwnName;
            }

            public List<String> getRecordList() {
                return recordList;
            }

            public void setRecordList(List<String> recordList) {
                this.recordList = recordList;
            }
        }
    }
}
