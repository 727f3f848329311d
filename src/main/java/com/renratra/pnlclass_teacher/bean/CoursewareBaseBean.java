/*
 * One page of directory rows, where each RowsBean holds an id, a name, a type code, file details,
 * a conversion status, a creation time and a local selection mark. The rows list is null until
 * set. Every numeric field of a row defaults to 0 when it is absent.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课件库目录（一页）
 */
public class CoursewareBaseBean implements Serializable {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean implements Serializable {
        private int id;
        private String name;
        /**
         * Test type first. Only when it is none of the listed codes do fileType and fileSuffix
         * decide how the row is handled.
         */
        private int type; //1文件夹 2图片 -2本地加入的"机构文件夹"入口，其他按 fileType 区分
        private String fileType; //video / audio / 其他
        private String filePath;
        private String fileSuffix; //pdf、ppt、pptx、doc、docx 等
        /**
         * A row whose status was never filled in reads 0, which is the same value as the
         * in-progress state.
         */
        private int convertStatus; //文档转换状态：1成功 0转换中
        /**
         * Holds seconds, so it must be multiplied by 1000 before use where Java expects
         * milliseconds. For example, 1,600,000,000 becomes 1,600,000,000,000.
         */
        private long createTime; //创建时间（秒）
        /**
         * An int rather than a boolean, so toggling means writing 1 or 0 explicitly. The default
         * of 0 leaves every row unselected.
         */
        private int isCheck; //本地选择状态：1选中 0未选

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public int getConvertStatus() {
            return convertStatus;
        }

        public void setConvertStatus(int convertStatus) {
            this.convertStatus = convertStatus;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }
    }
}
