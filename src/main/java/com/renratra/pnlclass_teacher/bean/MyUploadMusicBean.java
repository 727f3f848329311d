/*
 * Maps a response listing the teacher's uploaded scores: a top-level rows list of RowsBean
 * entries, each with a course id, a name, a selection flag and a nested list of CourseImageBean
 * pages. There are only getters and setters, so values arrive from whatever deserializer fills the
 * fields and are read back unchanged. rows stays null until setRows is called or the source
 * supplies it, so callers must null-check it before iterating.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我上传的乐谱（/course/getTeacherPrivateCourse）
 */
public class MyUploadMusicBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One uploaded course. It implements Serializable, and so does its nested CourseImageBean, so
     * a whole row with its image list can go through Java serialization, provided the List
     * instance itself is serializable.
     */
    public static class RowsBean implements Serializable {
        /**
         * A long, unlike the int course ids in several other beans here, so ids beyond the int
         * range are kept intact.
         */
        private long courseId;
        private String courseName;
        private int isCheck; //本地选择状态：1选中 0未选
        private List<CourseImageBean> courseImage;

        public long getCourseId() {
            return courseId;
        }

        public void setCourseId(long courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public int getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }

        public List<CourseImageBean> getCourseImage() {
            return courseImage;
        }

        public void setCourseImage(List<CourseImageBean> courseImage) {
            this.courseImage = courseImage;
        }

        /**
         * One image of a course. sorts and rotate read 0 when the source gives no value, while
         * url, smallUrl and filePath stay null.
         */
        public static class CourseImageBean implements Serializable {
            private String url;
            private String smallUrl;
            private String filePath;
            private int sorts;
            private int rotate;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getSmallUrl() {
                return smallUrl;
            }

            public void setSmallUrl(String smallUrl) {
                this.smallUrl = smallUrl;
            }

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
    }
}
