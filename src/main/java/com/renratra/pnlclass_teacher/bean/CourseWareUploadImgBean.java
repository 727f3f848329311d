/*
 * Describes one courseware image to upload: its file path, the page it belongs to and its
 * rotation, held in plain fields with accessors and no range checks.
 */
package com.renratra.pnlclass_teacher.bean;

public class CourseWareUploadImgBean {

    /**
     * filePath : file path
     * sort : 0
     * rotate : 图片旋转角度
     */

    private String filePath;//文件路径
    /**
     * Pages count from 1, so a value of 0 means the field was never set.
     */
    private int sorts;//图片所属页数 从1开始
    private int rotate;//旋转方向 0, 90, 180, 270

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getSorts() {
        return sorts;
    }

    public void setSorts(int sorts) {
        this.sorts = sorts;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }
}
