/*
 * Holds one page of course rows as plain get/set properties: a CourseListBean wraps a list of
 * RowsBean, and each row names a course and carries its images as CourseImageBean items. Both
 * lists are stored and returned by reference and stay null until set, so callers must handle null
 * rows or images.
 */
package com.renratra.pnlclass_teacher.bean.music;

import com.renratra.pnlclass_teacher.bean.CourseImageBean;
import java.util.List;

public class CourseListBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        /**
         * classId is a String but courseId is a long, so the two ids need different handling when
         * they are compared or sent on.
         */
        private String classId;
        private long courseId;
        private int courseType;
        /**
         * name and courseName are separate fields, and each getter returns only its own value,
         * with no fallback from one to the other.
         */
        private String name;
        private String courseName;
        private String bookName;
        /**
         * Null until setCourseImage is called; an empty list and a missing list are not the same
         * here.
         */
        private List<CourseImageBean> courseImage;

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public long getCourseId() {
            return courseId;
        }

        public void setCourseId(long courseId) {
            this.courseId = courseId;
        }

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public List<CourseImageBean> getCourseImage() {
            return courseImage;
        }

        public void setCourseImage(List<CourseImageBean> courseImage) {
            this.courseImage = courseImage;
        }
    }
}
