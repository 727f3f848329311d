/*
 * Groups recently used scores into two lists: library scores (LibCourseBean) and self-uploaded
 * ones (SelfCourseBean). The outer class and both nested classes implement Serializable, so a
 * whole instance can go through Java serialization. That works only if the list objects held are
 * serializable too, as ArrayList is. Every field is a String, int, boolean or List of these beans.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 最近上课的乐谱：libCourse 公共乐谱，selfCourse 自主上传乐谱
 */
public class ClassMusicBookTwoBean implements Serializable {
    /**
     * Both lists are null until set, so callers must check each one for null before iterating.
     */
    private List<LibCourseBean> libCourse;
    private List<SelfCourseBean> selfCourse;

    public List<LibCourseBean> getLibCourse() {
        return libCourse;
    }

    public void setLibCourse(List<LibCourseBean> libCourse) {
        this.libCourse = libCourse;
    }

    public List<SelfCourseBean> getSelfCourse() {
        return selfCourse;
    }

    public void setSelfCourse(List<SelfCourseBean> selfCourse) {
        this.selfCourse = selfCourse;
    }

    /**
     * songId is a primitive int, so an unset value also reads 0, the value the field note gives
     * for a self-uploaded score. checked starts false and is never filled from the server here.
     */
    public static class LibCourseBean implements Serializable {
        private int songId; //曲谱id，自主上传乐谱为0
        private String songName;
        private String bookName;
        private String oldName;
        private String classId;
        private boolean checked; //本地状态：是否已添加

        public int getSongId() {
            return songId;
        }

        public void setSongId(int songId) {
            this.songId = songId;
        }

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public String getOldName() {
            return oldName;
        }

        public void setOldName(String oldName) {
            this.oldName = oldName;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * Has no song id or checked flag. It shares classId and oldName with LibCourseBean, but its
     * title field is called name rather than songName, so code that shows both kinds must read
     * different getters.
     */
    public static class SelfCourseBean implements Serializable {
        private String name;
        private String classId;
        private String oldName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getOldName() {
            return oldName;
        }

        public void setOldName(String oldName) {
            this.oldName = oldName;
        }
    }
}
