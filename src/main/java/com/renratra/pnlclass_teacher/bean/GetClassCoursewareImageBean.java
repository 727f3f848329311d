/*
 * A count plus a list of RowsBean image entries, each with an id, a file path and a rotation.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 课件的图片页
 */
public class GetClassCoursewareImageBean {
    /**
     * Stored separately from rows. Nothing here keeps count equal to rows.size(), so iterate rows,
     * not up to count.
     */
    private int count; //截图数
    private List<RowsBean> rows;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private int id;
        private String filePath;
        /**
         * Any int is accepted; this class does not normalise the angle.
         */
        private int rotate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public int getRotate() {
            return rotate;
        }

        public void setRotate(int rotate) {
            this.rotate = rotate;
        }
    }
}
