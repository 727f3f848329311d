/*
 * Holds the courseware attached to a class as a list of RowsBean rows. A row's kind is read in
 * steps: type first, then fileType when type is neither folder nor image, then fileSuffix to tell
 * document formats apart. rows is null until set.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 班级已添加的课件（/courseware/getClassCourseware）
 */
public class ClassRoomCourseWareBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * id and type are primitive ints, so an absent value reads 0. A type of 0 is neither folder
     * nor image, so the row falls through to the fileType check.
     */
    public static class RowsBean {
        private int id; //班级课件id
        private String coursewareName;
        /**
         * createTime is in seconds, while Java Date and System.currentTimeMillis use milliseconds.
         * For example, 1600000000 must be multiplied by 1000 to give 1600000000000 before it is
         * formatted.
         */
        private long createTime; //创建时间（秒）
        private int type; //1文件夹 2图片，其他按 fileType 区分
        private String fileType; //video / audio / 其他
        private String filePath;
        /**
         * The suffix is compared as text, so "ppt" and "pptx" are different values, and a caller
         * must list both.
         */
        private String fileSuffix; //pdf、ppt、pptx、doc、docx 等

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCoursewareName() {
            return coursewareName;
        }

        public void setCoursewareName(String coursewareName) {
            this.coursewareName = coursewareName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileSuffix() {
            return fileSuffix;
        }

        public void setFileSuffix(String fileSuffix) {
            this.fileSuffix = fileSuffix;
        }
    }
}
