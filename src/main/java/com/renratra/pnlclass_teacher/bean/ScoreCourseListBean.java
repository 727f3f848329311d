/*
 * Maps a list of CourseListBean entries, each with an int course id and type, two name strings,
 * and a boolean choose flag. choose has no counterpart in the other fields and defaults to false,
 * so entries start unchosen unless the source sets it.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class ScoreCourseListBean {

    private List<CourseListBean> courseList;

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    public static class CourseListBean {

        private int courseId;
        private int courseType;
        private String name;
        private String courseName;
        /**
         * A boolean here, whereas similar selection flags in this package are ints.
         */
        private boolean choose;

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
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

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
