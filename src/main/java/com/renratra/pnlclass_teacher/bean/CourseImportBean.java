/*
 * Describes one score added to a class in a batch import: its type, ids, two name fields and a
 * list of page details. Each CourseDetailBean gives one page's url, sort key, rotation and
 * distinguishStatus. All lists are null until set.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 批量添加到班级的课谱（/course/batchSaveCoursesToClassImport 的 addCourse）
 */
public class CourseImportBean {
    /**
     * courseType is a primitive int, so an unset value reads 0, which matches neither 1 nor 2.
     */
    private int courseType; //1公共课谱 2自制课谱
    private int courseId;
    private int bookId;
    private String name;
    private String courseName;
    private List<CourseDetailBean> courseDetail;

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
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

    public List<CourseDetailBean> getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(List<CourseDetailBean> courseDetail) {
        this.courseDetail = courseDetail;
    }

    /**
     * sort is a String, so sorting by it directly is textual: "10" comes before "2" unless the
     * values are parsed to numbers first.
     */
    public static class CourseDetailBean {
        private String url;
        private String sort;
        /**
         * rotate is a primitive int and reads 0 (no rotation) when unset.
         */
        private int rotate;
        private int distinguishStatus;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public int getRotate() {
            return rotate;
        }

        public void setRotate(int rotate) {
            this.rotate = rotate;
        }

        public int getDistinguishStatus() {
            return distinguishStatus;
        }

        public void setDistinguishStatus(int distinguishStatus) {
            this.distinguishStatus = distinguishStatus;
        }
    }
}
