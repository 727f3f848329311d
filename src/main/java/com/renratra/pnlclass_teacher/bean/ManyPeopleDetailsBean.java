/*
 * Describes one group lesson: its timing fields, the after-class form status, web page links, the
 * students, the class materials and the music scores. All times are whole seconds held in long, so
 * they can be subtracted or compared directly, while java.util time APIs need them multiplied by
 * 1000 first. The nested student and material types are plain holders, and musicScore reuses the
 * package-level MusicScoreBean.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 一对N课程详情（/course/getClassData）
 */
public class ManyPeopleDetailsBean {
    private String className;
    private String courseTime;
    /**
     * startTime and endTime share one seconds scale, so endTime - startTime gives the length: 1800
     * and 5400 give a 3600-second lesson.
     */
    private long startTime; //开始时间（秒）
    private long endTime; //结束时间（秒）
    /**
     * A fresh bean holds 0, so it reads as not yet ended until a positive value is set.
     */
    private long endClassTime; //实际下课时间（秒），大于0表示已下课
    /**
     * Compare against timeNow rather than the device clock to stay on the same scale as the other
     * times: timeNow 4000 with endTime 5400 leaves 1400 seconds.
     */
    private long timeNow; //服务器当前时间（秒）
    /**
     * Measured in hours, unlike the fields in seconds, so the form window closes at endClassTime +
     * notEditTime * 3600: endClassTime 5400 with notEditTime 24 gives 5400 + 86400 = 91800.
     */
    private long notEditTime; //下课后可填写课后单的小时数
    /**
     * Both 0 and 1 mean not submitted, so test for 2 rather than for 1.
     */
    private int recordStatus; //课后单状态 0/1 未提交 2 已提交
    /**
     * A string flag; compare it with equals, since a null or unexpected value matches nothing.
     */
    private String isExclass;
    private String h5Url;
    private String h5EditUrl;
    private List<StudentListBean> studentList;
    private List<WareListBean> wareList;
    private List<MusicScoreBean> musicScore;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndClassTime() {
        return endClassTime;
    }

    public void setEndClassTime(long endClassTime) {
        this.endClassTime = endClassTime;
    }

    public long getTimeNow() {
        return timeNow;
    }

    public void setTimeNow(long timeNow) {
        this.timeNow = timeNow;
    }

    public long getNotEditTime() {
        return notEditTime;
    }

    public void setNotEditTime(long notEditTime) {
        this.notEditTime = notEditTime;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getIsExclass() {
        return isExclass;
    }

    public void setIsExclass(String isExclass) {
        this.isExclass = isExclass;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getH5EditUrl() {
        return h5EditUrl;
    }

    public void setH5EditUrl(String h5EditUrl) {
        this.h5EditUrl = h5EditUrl;
    }

    public List<StudentListBean> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<StudentListBean> studentList) {
        this.studentList = studentList;
    }

    public List<WareListBean> getWareList() {
        return wareList;
    }

    public void setWareList(List<WareListBean> wareList) {
        this.wareList = wareList;
    }

    public List<MusicScoreBean> getMusicScore() {
        return musicScore;
    }

    public void setMusicScore(List<MusicScoreBean> musicScore) {
        this.musicScore = musicScore;
    }

    /**
     * One student in the lesson.
     */
    public static class StudentListBean {
        private String studentName;
        private String headIcon;
        private String artAgeIntStr; //艺术学龄
        /**
         * A fresh bean holds 0, so an unset value reads the same as 0.
         */
        private int sex; //0男 1女
        private int age;
        /**
         * Progress is classFinishCount out of classTotalCount, so 6 of 24 is 25 percent. A total
         * of 0 would throw ArithmeticException in integer division.
         */
        private int classFinishCount;
        private int classTotalCount;

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public void setHeadIcon(String headIcon) {
            this.headIcon = headIcon;
        }

        public String getArtAgeIntStr() {
            return artAgeIntStr;
        }

        public void setArtAgeIntStr(String artAgeIntStr) {
            this.artAgeIntStr = artAgeIntStr;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getClassFinishCount() {
            return classFinishCount;
        }

        public void setClassFinishCount(int classFinishCount) {
            this.classFinishCount = classFinishCount;
        }

        public int getClassTotalCount() {
            return classTotalCount;
        }

        public void setClassTotalCount(int classTotalCount) {
            this.classTotalCount = classTotalCount;
        }
    }

    /**
     * One material item. type is checked first, and fileType matters only when type is neither 1
     * nor 2: type 3 with fileType "video" is a video, while type 2 is an image whatever fileType
     * says.
     */
    public static class WareListBean {
        private int id;
        private String coursewareName;
        /**
         * Seconds, like the lesson times, so multiply by 1000 for a Date.
         */
        private long createTime; //创建时间（秒）
        private int type; //1文件夹 2图片，其他按 fileType 区分
        private String fileType; //video / audio / 其他
        private String filePath;
        /**
         * fileSuffix and filePath are stored separately; nothing here joins them or checks that
         * they agree.
         */
        private String fileSuffix;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCoursewareName() {
            return coursewareName;
        }

        public void setCoursewareName(String coursewareName) {
            this.coursewareName = coursewareName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileSuffix() {
            return fileSuffix;
        }

        public void setFileSuffix(String fileSuffix) {
            this.fileSuffix = fileSuffix;
        }
    }
}
