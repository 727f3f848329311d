/*
 * Holds one student's course history: a single UserInfoBean with a name, head icon and usedClass
 * count, and a list of RecordListBean entries, one per class record. The two parts are filled
 * separately through their setters, and nothing here checks that they match. The getters return
 * the objects as stored, so callers share them with this bean.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class StudentCourseBean {

    /**
     * userInfo and recordList are null until they are set, so code that reads them must allow for
     * a missing value.
     */
    private UserInfoBean userInfo;
    private List<RecordListBean> recordList;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RecordListBean> recordList) {
        this.recordList = recordList;
    }

    public static class UserInfoBean {

        private String userName;
        private String studentHeadIcon;
        /**
         * usedClass is an int count that starts at 0, and nothing here keeps it equal to the size
         * of recordList.
         */
        private int usedClass;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getStudentHeadIcon() {
            return studentHeadIcon;
        }

        public void setStudentHeadIcon(String studentHeadIcon) {
            this.studentHeadIcon = studentHeadIcon;
        }

        public int getUsedClass() {
            return usedClass;
        }

        public void setUsedClass(int usedClass) {
            this.usedClass = usedClass;
        }
    }

    public static class RecordListBean {

        /**
         * classId is text while recordId is an int, so the two identifiers cannot be compared or
         * swapped without a conversion.
         */
        private String classId;
        private int recordId;
        /**
         * useNewData is an int, not a boolean; it defaults to 0, and this class gives no meaning
         * to its values.
         */
        private int useNewData;
        /**
         * classStart and classEnd are longs, and nothing checks that the start comes before the
         * end.
         */
        private long classStart;
        private long classEnd;
        private String className;
        private String instrumentName;
        private String teacherName;
        private String teacherHeadIcon;
        /**
         * totalScore is an int with no range limit here; 0 is also what an unset score reads as.
         */
        private int totalScore;

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public int getRecordId() {
            return recordId;
        }

        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }

        public int getUseNewData() {
            return useNewData;
        }

        public void setUseNewData(int useNewData) {
            this.useNewData = useNewData;
        }

        public long getClassStart() {
            return classStart;
        }

        public void setClassStart(long classStart) {
            this.classStart = classStart;
        }

        public long getClassEnd() {
            return classEnd;
        }

        public void setClassEnd(long classEnd) {
            this.classEnd = classEnd;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getInstrumentName() {
            return instrumentName;
        }

        public void setInstrumentName(String instrumentName) {
            this.instrumentName = instrumentName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherHeadIcon() {
            return teacherHeadIcon;
        }

        public void setTeacherHeadIcon(String teacherHeadIcon) {
            this.teacherHeadIcon = teacherHeadIcon;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }
    }
}
