/*
 * Holds one classroom session: its name, int class start and end values, class and teacher ids, a
 * delay value, the teacher's mobile, current time and wait values, and a list of students. The
 * nested StudentListBean mixes student data with live session state such as hand-raise, speaking,
 * teacher, audio, video, full-screen and in-room flags, plus the SurfaceView drawing that student.
 * Outer and nested classes only store and return values; each flag changes only when its setter is
 * called.
 */
package com.renratra.pnlclass_teacher.bean;

import android.view.SurfaceView;

import java.util.List;

public class ManyClassRoomBean {

    private String className;//课程名称

    private int classEnd;
    private int classId;
    private int classStart;
    private int classTeacherId;
    /**
     * delayMsecond, timeNow and waitTime are plain ints stored as given; nothing here relates them
     * to each other or to classStart and classEnd.
     */
    private int delayMsecond;
    private String teacherMobile;
    private int timeNow;
    private int waitTime;
    /**
     * The getter returns this list itself, so flags changed on its elements are seen by every
     * holder of this bean.
     */
    private List<StudentListBean> studentList;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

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

    public int getClassTeacherId() {
        return classTeacherId;
    }

    public void setClassTeacherId(int classTeacherId) {
        this.classTeacherId = classTeacherId;
    }

    public int getDelayMsecond() {
        return delayMsecond;
    }

    public void setDelayMsecond(int delayMsecond) {
        this.delayMsecond = delayMsecond;
    }

    public String getTeacherMobile() {
        return teacherMobile;
    }

    public void setTeacherMobile(String teacherMobile) {
        this.teacherMobile = teacherMobile;
    }

    public int getTimeNow() {
        return timeNow;
    }

    public void setTimeNow(int timeNow) {
        this.timeNow = timeNow;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public List<StudentListBean> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<StudentListBean> studentList) {
        this.studentList = studentList;
    }

    public static class StudentListBean {

        private String studentHeadIcon;
        /**
         * studentId is a String, unlike the int classTeacherId above, so matching the teacher
         * against students needs a conversion.
         */
        private String studentId;
        private String studentMobile;
        private String studentName;
        private String studentVersion;
        private int scheduleCount;// 累积课消 doubicount
        /**
         * The boolean fields use an is prefix, so their accessors are named isRaiseHand and
         * setRaiseHand rather than isIsRaiseHand; isfull is the exception, read through isIsfull.
         */
        private boolean isRaiseHand;// 举手状态
        private boolean isToSpeak;// 是否允许说话  正在发言的（显示大窗口）
        private boolean isTeacher; // 是否老师（老师加黑框）
        /**
         * Starts true, so a newly created entry counts as video-disabled until
         * setDisableVideo(false) is called; every other flag starts false.
         */
        private boolean isDisableVideo = true;// 视频禁用状态   闭麦/打开麦；
        private boolean isDisableAudio;// 音频禁用状态
        private boolean isfull=false;//窗口显示满屏
        private boolean isInClassRoom;

        public boolean isRaiseHand() {
            return isRaiseHand;
        }

        public void setRaiseHand(boolean raiseHand) {
            isRaiseHand = raiseHand;
        }

        public boolean isToSpeak() {
            return isToSpeak;
        }

        public void setToSpeak(boolean toSpeak) {
            isToSpeak = toSpeak;
        }

        public boolean isTeacher() {
            return isTeacher;
        }

        public void setTeacher(boolean teacher) {
            isTeacher = teacher;
        }

        public boolean isDisableVideo() {
            return isDisableVideo;
        }

        public void setDisableVideo(boolean disableVideo) {
            isDisableVideo = disableVideo;
        }

        public boolean isDisableAudio() {
            return isDisableAudio;
        }

        public void setDisableAudio(boolean disableAudio) {
            isDisableAudio = disableAudio;
        }

        public boolean isIsfull() {
            return isfull;
        }

        public void setIsfull(boolean isfull) {
            this.isfull = isfull;
        }

        public boolean isInClassRoom() {
            return isInClassRoom;
        }

        public void setInClassRoom(boolean inClassRoom) {
            isInClassRoom = inClassRoom;
        }

        /**
         * Holds the view reference given to setSurfaceView, so the view stays reachable for as
         * long as this bean is.
         */
        private SurfaceView surfaceView;

        public SurfaceView getSurfaceView() {
            return surfaceView;
        }

        public void setSurfaceView(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        /**
         * Declared after its accessors; Java lets method bodies use instance fields declared later
         * in the class.
         */
        private String countryCode;

        public int getScheduleCount() {
            return scheduleCount;
        }

        public void setScheduleCount(int scheduleCount) {
            this.scheduleCount = scheduleCount;
        }

        public String getStudentHeadIcon() {
            return studentHeadIcon;
        }

        public void setStudentHeadIcon(String studentHeadIcon) {
            this.studentHeadIcon = studentHeadIcon;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getStudentMobile() {
            return studentMobile;
        }

        public void setStudentMobile(String studentMobile) {
            this.studentMobile = studentMobile;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStudentVersion() {
            return studentVersion;
        }

        public void setStudentVersion(String studentVersion) {
            this.studentVersion = studentVersion;
        }
    }
}
