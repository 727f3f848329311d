/*
 * Carries one course's progress as a single PublicMsBean and a single OwnMsBean. Each of these
 * holds a music name and a list of records, and each record holds only a recordId and a
 * recordTitle. These nested classes share names with those in CourseLinkAllBean but are separate,
 * non-Serializable types, so imports must pick the right ones. Nothing here stops both branches
 * from being set or both from being null.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 一门课的课堂进度：courseType 1 时读 publicMs，2 时读 ownMs
 */
public class EditKDBean {
    private PublicMsBean publicMs;
    /**
     * Nothing in this class enforces that only the branch matching courseType is populated.
     * Readers should still null-check the branch they pick.
     */
    private OwnMsBean ownMs;

    public PublicMsBean getPublicMs() {
        return publicMs;
    }

    public void setPublicMs(PublicMsBean publicMs) {
        this.publicMs = publicMs;
    }

    public OwnMsBean getOwnMs() {
        return ownMs;
    }

    public void setOwnMs(OwnMsBean ownMs) {
        this.ownMs = ownMs;
    }

    public static class PublicMsBean {
        private String musicName;
        private String songId;
        private List<RecordListBean> recordList;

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
         * Has the same two fields as OwnMsBean.RecordListBeanX. Being unrelated types, they cannot
         * be stored in each other's lists.
         */
        public static class RecordListBean {
            private String recordId;
            private String recordTitle;

            public String getRecordId() {
                return recordId;
            }

            public void setRecordId(String recordId) {
                this.recordId = recordId;
            }

            public String getRecordTitle() {
                return recordTitle;
            }

            public void setRecordTitle(String recordTitle) {
                this.recordTitle = recordTitle;
            }
        }
    }

    public static class OwnMsBean {
        private String musicName;
        private String courseName;
        /**
         * Sits on the course here, whereas in CourseLinkAllBean the matching field is carried on
         * each record.
         */
        private String courseOwnName;
        private List<RecordListBeanX> recordList;

        public String getMusicName() {
            return musicName;
        }

        public void setMusicName(String musicName) {
            this.musicName = musicName;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseOwnName() {
            return courseOwnName;
        }

        public void setCourseOwnName(String courseOwnName) {
            this.courseOwnName = courseOwnName;
        }

        public List<RecordListBeanX> getRecordList() {
            return recordList;
        }

        public void setRecordList(List<RecordListBeanX> recordList) {
            this.recordList = recordList;
        }

        public static class RecordListBeanX {
            private String recordId;
            private String recordTitle;

            public String getRecordId() {
                return recordId;
            }

            public void setRecordId(String recordId) {
                this.recordId = recordId;
            }

            public String getRecordTitle() {
                return recordTitle;
            }

            public void setRecordTitle(String recordTitle) {
                this.recordTitle = recordTitle;
            }
        }
    }
}
