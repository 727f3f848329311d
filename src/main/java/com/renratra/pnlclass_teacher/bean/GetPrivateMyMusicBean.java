/*
 * Holds a three-part result: a list of AddCourseDetailBean entries, a failure list of unspecified
 * element type, and a list of SuccessListBean records. The nested classes are plain holders with
 * getters and setters and no logic. Every list getter returns the stored reference itself, so
 * changes made through a returned list show up in this bean, and each list reads null, not empty,
 * until its setter is called.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class GetPrivateMyMusicBean {
    private List<AddCourseDetailBean> addCourseDetail;
    /**
     * Typed with a wildcard, so code reading it sees each element only as Object and cannot add
     * anything but null through this reference; changing the element type here changes what
     * callers can do with it.
     */
    private List<?> failList;
    private List<SuccessListBean> successList;

    public List<AddCourseDetailBean> getAddCourseDetail() {
        return addCourseDetail;
    }

    public void setAddCourseDetail(List<AddCourseDetailBean> addCourseDetail) {
        this.addCourseDetail = addCourseDetail;
    }

    public List<?> getFailList() {
        return failList;
    }

    public void setFailList(List<?> failList) {
        this.failList = failList;
    }

    public List<SuccessListBean> getSuccessList() {
        return successList;
    }

    public void setSuccessList(List<SuccessListBean> successList) {
        this.successList = successList;
    }

    /**
     * Names an added item by a long id plus two name strings; addId is a long, unlike the int ids
     * in SuccessListBean, so a value above Integer.MAX_VALUE (2147483647) fits here but would not
     * fit there.
     */
    public static class AddCourseDetailBean {

        private long addId;
        private String addName;
        private String fromName;

        public long getAddId() {
            return addId;
        }

        public void setAddId(long addId) {
            this.addId = addId;
        }

        public String getAddName() {
            return addName;
        }

        public void setAddName(String addName) {
            this.addName = addName;
        }

        public String getFromName() {
            return fromName;
        }

        public void setFromName(String fromName) {
            this.fromName = fromName;
        }
    }

    /**
     * Carries one successful entry: class, student and teacher ids, class start and end values,
     * instrument details and teacher display fields, all stored exactly as set.
     */
    public static class SuccessListBean {

        /**
         * classStart and classEnd are stored independently as given; no ordering between them is
         * enforced here.
         */
        private int classEnd;
        private int classId;
        private int classStart;
        private String headIcon;
        private String instrumentName;
        private int instrumentType;
        /**
         * A flag kept as an int rather than a boolean, so callers compare numbers; this class
         * gives no meaning to its values.
         */
        private int isExClass;
        private int studentId;
        private String superTeacherIcon;
        private int superTeacherLevel;
        private int teacherId;
        private String teacherShowName;
        private String teacherTitleName;
        /**
         * teacherTitleStyleType and teacherTitleType are separate ints set independently; changing
         * one leaves the other as it was.
         */
        private int teacherTitleStyleType;
        private int teacherTitleType;

        public int getClassEnd() {
            return classEnd;
        }

        public void setClassEnd(int classEnd) {
            this.classEnd = classEnd;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public int getClassStart() {
            return classStart;
        }

        public void setClassStart(int classStart) {
            this.classStart = classStart;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public void setHeadIcon(String headIcon) {
            this.headIcon = headIcon;
        }

        public String getInstrumentName() {
            return instrumentName;
        }

        public void setInstrumentName(String instrumentName) {
            this.instrumentName = instrumentName;
        }

        public int getInstrumentType() {
            return instrumentType;
        }

        public void setInstrumentType(int instrumentType) {
            this.instrumentType = instrumentType;
        }

        public int getIsExClass() {
            return isExClass;
        }

        public void setIsExClass(int isExClass) {
            this.isExClass = isExClass;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public String getSuperTeacherIcon() {
            return superTeacherIcon;
        }

        public void setSuperTeacherIcon(String superTeacherIcon) {
            this.superTeacherIcon = superTeacherIcon;
        }

        public int getSuperTeacherLevel() {
            return superTeacherLevel;
        }

        public void setSuperTeacherLevel(int superTeacherLevel) {
            this.superTeacherLevel = superTeacherLevel;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherShowName() {
            return teacherShowName;
        }

        public void setTeacherShowName(String teacherShowName) {
            this.teacherShowName = teacherShowName;
        }

        public String getTeacherTitleName() {
            return teacherTitleName;
        }

        public void setTeacherTitleName(String teacherTitleName) {
            this.teacherTitleName = teacherTitleName;
        }

        public int getTeacherTitleStyleType() {
            return teacherTitleStyleType;
        }

        public void setTeacherTitleStyleType(int teacherTitleStyleType) {
            this.teacherTitleStyleType = teacherTitleStyleType;
        }

        public int getTeacherTitleType() {
            return teacherTitleType;
        }

        public void setTeacherTitleType(int teacherTitleType) {
            this.teacherTitleType = teacherTitleType;
        }
    }
}
