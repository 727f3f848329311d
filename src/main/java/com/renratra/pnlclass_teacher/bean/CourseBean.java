/*
 * Holds the data for one class session on the teacher side: the class and student identity,
 * remarks and remark images, room addresses, many on/off switches for call and classroom features,
 * start, end and current times, a schedule object and a list of tags. It is a plain container.
 * Every member is a private field with a getter and setter, and no method reads one field to
 * compute another, so any rule that links fields is kept by the code that fills the bean. Because
 * it is Serializable, it can be written to a Java object stream together with its nested
 * TagListBean.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fields that are never set keep Java defaults. The int flags read 0, which their comments list as
 * the off or "not" case. The String flags, the lists and the array read null, so callers must
 * check for null before comparing or iterating.
 */
public class CourseBean implements Serializable {
    private String classId;
    private int isExClass;                          //是否是分数测试课 0非 1是
    private String studentId;
    private String marks;
    /**
     * Image entries kept apart from the text remark in remarkOut; the field stays null until a
     * list is set.
     */
    private ArrayList<String> remarkOutImage;
    private String studentMobile;
    private String studentNick;
    private String headIcon;
    private String remarkOut;
    /**
     * A String rather than an int, unlike most flags here, so a check needs equals and must allow
     * for null when the value was never set.
     */
    private String isStudentIn;
    private String roomUrl;
    private int line;
    private String instrumentName;
    private String peripheral;
    private int waitTime;
    private int laudcount;//点赞数量
    /**
     * No values are commented for this switch, unlike justalkSmallOpen beside it; as an int it
     * reads 0 when unset.
     */
    private int justalkOpen;
    private int justalkSmallOpen; //PNL  巨话小班课  0关闭   1打开
    private int yunxinSmallOpen; //PNL  云信小班课 0关闭   1打开
    private int yunxinOpen; //PNL  云信专业版 0关闭   1打开
    private int isVideo;//是否是一对一音频课程 1是音频课 0是非音频课
    private String pushUrl;
    private int cloudSpeech;   //云知声开关  1是打开  0是关闭
    /**
     * classStart, classEnd and timeNow are stored exactly as given. The bean never compares them,
     * so any order such as start before end comes only from the code that sets them.
     */
    private long classStart;
    private long classEnd;
    private long timeNow;
    /**
     * Uses the same CourseLinkAllBean type as scheduleList in CourseDesAllOldBean.
     */
    private CourseLinkAllBean scheduleList;//云课存储
    /**
     * The schedule and intelligent-classroom features have separate flags, while abtestFlag below
     * also picks which of them are shown; nothing in this bean keeps the three consistent.
     */
    private int openScheduleFunction;//是否开启云课功能
    private int openIntelligentClassroom;//是否开启智课功能
    /**
     * An array rather than a list. The getter returns this same array, so writing into it changes
     * the bean, and it is null when never set.
     */
    private String[] otherRemark;//老师备注
    private String roomUrlType; //相互通讯类型  0--巨话，1--立维
    private int isVideoVersion; //是否为视频课程
    private String agoraVedioToken;
    private int isAhaVersion;//是不是一对一体验课  0代表不是  1代表是
    private String isTechnologyEvaluation;
    /**
     * An int here, while CourseDetailBean keeps instrumentId as a String.
     */
    private int instrumentId;
    private int liteavSmallOpen;
    private int classRoomType;//房间类型 （0：云信-专业版， 1：立维-尊享版 。） 是    否 int  字符串需要转换
    private int teacherInTime;// 老师是否已经进教室   0未进，1进来了
    /**
     * Kept as a String, while the Agora video switches below are ints, so each switch must be read
     * with its own type.
     */
    private String classImOpen;// 是否按IM类型显示  0代表不是  1代表是
    private String agoraAudioOpen;//声网音频开关
    private String teacherMobile;//老师手机号(用做AgoraToken等使用)
    private int agoraOpen;            //声网视频开关
    private int agoraSmallOpen;     //声网视频小班课开关
    /**
     * Holds the TagListBean nested at the end of this class, not the one in CourseDesAllOldBean,
     * whose fields differ.
     */
    private ArrayList<TagListBean> tagList;
    private int abtestFlag;         //0：只显示立即开始 1：显示云课+智课 2：显示云课+开始
    private String studentVersion; //基础版：A；  进阶版B；   标准版本：C；  精选版：D
    private String selfAudio; //是否可以录音

    public int getClassTeacherId() {
        return classTeacherId;
    }

    public void setClassTeacherId(int classTeacherId) {
        this.classTeacherId = classTeacherId;
    }

    /**
     * Declared after its accessors, which Java allows; the position of a member has no effect on
     * behaviour.
     */
    private int classTeacherId; //编辑老师id  是就不显示

    public String getClassImOpen() {
        return classImOpen;
    }

    public void setClassImOpen(String classImOpen) {
        this.classImOpen = classImOpen;
    }

    public String getAgoraAudioOpen() {
        return agoraAudioOpen;
    }

    public void setAgoraAudioOpen(String agoraAudioOpen) {
        this.agoraAudioOpen = agoraAudioOpen;
    }

    public int getTeacherInTime() {
        return teacherInTime;
    }

    public void setTeacherInTime(int teacherInTime) {
        this.teacherInTime = teacherInTime;
    }

    public String getTeacherMobile() {
        return teacherMobile;
    }

    public void setTeacherMobile(String teacherMobile) {
        this.teacherMobile = teacherMobile;
    }

    public int getIsAhaVersion() {
        return isAhaVersion;
    }

    public void setIsAhaVersion(int isAhaVersion) {
        this.isAhaVersion = isAhaVersion;
    }

    public String getStudentVersion() {
        return studentVersion;
    }

    public void setStudentVersion(String studentVersion) {
        this.studentVersion = studentVersion;
    }

    public int getIsExClass() {
        return isExClass;
    }

    public String getIsTechnologyEvaluation() {
        return isTechnologyEvaluation;
    }

    public void setIsTechnologyEvaluation(String isTechnologyEvaluation) {
        this.isTechnologyEvaluation = isTechnologyEvaluation;
    }

    public void setIsExClass(int isExClass) {
        this.isExClass = isExClass;
    }

    public int getLaudcount() {
        return laudcount;
    }

    public void setLaudcount(int laudcount) {
        this.laudcount = laudcount;
    }

    public String getAgoraVedioToken() {
        return agoraVedioToken;
    }

    public void setAgoraVedioToken(String agoraVedioToken) {
        this.agoraVedioToken = agoraVedioToken;
    }

    public String getRoomUrlType() {
        return roomUrlType;
    }

    public void setRoomUrlType(String roomUrlType) {
        this.roomUrlType = roomUrlType;
    }

    public int getAgoraOpen() {
        return agoraOpen;
    }

    public void setAgoraOpen(int agoraOpen) {
        this.agoraOpen = agoraOpen;
    }

    public int getAgoraSmallOpen() {
        return agoraSmallOpen;
    }

    public void setAgoraSmallOpen(int agoraSmallOpen) {
        this.agoraSmallOpen = agoraSmallOpen;
    }

    public String[] getOtherRemark() {
        return otherRemark;
    }

    public void setOtherRemark(String[] otherRemark) {
        this.otherRemark = otherRemark;
    }

    public int getIsVideoVersion() {
        return isVideoVersion;
    }

    public void setIsVideoVersion(int isVideoVersion) {
        this.isVideoVersion = isVideoVersion;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getStudentMobile() {
        return studentMobile;
    }

    public void setStudentMobile(String studentMobile) {
        this.studentMobile = studentMobile;
    }

    public String getStudentNick() {
        return studentNick;
    }

    public void setStudentNick(String studentNick) {
        this.studentNick = studentNick;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getRemarkOut() {
        return remarkOut;
    }

    public void setRemarkOut(String remarkOut) {
        this.remarkOut = remarkOut;
    }

    public String getIsStudentIn() {
        return isStudentIn;
    }

    public void setIsStudentIn(String isStudentIn) {
        this.isStudentIn = isStudentIn;
    }

    public String getRoomUrl() {
        return roomUrl;
    }

    public void setRoomUrl(String roomUrl) {
        this.roomUrl = roomUrl;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public String getPeripheral() {
        return peripheral;
    }

    public void setPeripheral(String peripheral) {
        this.peripheral = peripheral;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public int getJustalkOpen() {
        return justalkOpen;
    }

    public void setJustalkOpen(int justalkOpen) {
        this.justalkOpen = justalkOpen;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public int getCloudSpeech() {
        return cloudSpeech;
    }

    public void setCloudSpeech(int cloudSpeech) {
        this.cloudSpeech = cloudSpeech;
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

    public long getTimeNow() {
        return timeNow;
    }

    public void setTimeNow(long timeNow) {
        this.timeNow = timeNow;
    }

    /**
     * Hands back the bean's own list, not a copy, so a caller that edits it edits the bean.
     */
    public ArrayList<String> getRemarkOutImage() {
        return remarkOutImage;
    }

    public void setRemarkOutImage(ArrayList<String> remarkOutImage) {
        this.remarkOutImage = remarkOutImage;
    }

    public int getYunxinOpen() {
        return yunxinOpen;
    }

    public void setYunxinOpen(int yunxinOpen) {
        this.yunxinOpen = yunxinOpen;
    }

    public int getJustalkSmallOpen() {
        return justalkSmallOpen;
    }

    public void setJustalkSmallOpen(int justalkSmallOpen) {
        this.justalkSmallOpen = justalkSmallOpen;
    }

    public int getYunxinSmallOpen() {
        return yunxinSmallOpen;
    }

    public void setYunxinSmallOpen(int yunxinSmallOpen) {
        this.yunxinSmallOpen = yunxinSmallOpen;
    }

    /**
     * Unlike the other yunxin switches it has no value comment; it defaults to 0 when never set.
     */
    private int yunxinChoice;

    public int getYunxinChoice() {
        return yunxinChoice;
    }

    public void setYunxinChoice(int yunxinChoice) {
        this.yunxinChoice = yunxinChoice;
    }

    /**
     * Returns the stored list object itself, so adding or removing tags through it changes this
     * bean.
     */
    public ArrayList<TagListBean> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<TagListBean> tagList) {
        this.tagList = tagList;
    }

    public int getAbtestFlag() {
        return abtestFlag;
    }

    public void setAbtestFlag(int abtestFlag) {
        this.abtestFlag = abtestFlag;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public CourseLinkAllBean getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(CourseLinkAllBean scheduleList) {
        this.scheduleList = scheduleList;
    }

    public int getOpenScheduleFunction() {
        return openScheduleFunction;
    }

    public void setOpenScheduleFunction(int openScheduleFunction) {
        this.openScheduleFunction = openScheduleFunction;
    }

    public int getOpenIntelligentClassroom() {
        return openIntelligentClassroom;
    }

    public void setOpenIntelligentClassroom(int openIntelligentClassroom) {
        this.openIntelligentClassroom = openIntelligentClassroom;
    }

    public int getInstrumentId() {
        return instrumentId;
    }

    public void setInstrumentId(int instrumentId) {
        this.instrumentId = instrumentId;
    }

    public int getLiteavSmallOpen() {
        return liteavSmallOpen;
    }

    public void setLiteavSmallOpen(int liteavSmallOpen) {
        this.liteavSmallOpen = liteavSmallOpen;
    }

    public int getClassRoomType() {
        return classRoomType;
    }

    public void setClassRoomType(int classRoomType) {
        this.classRoomType = classRoomType;
    }

    public String getSelfAudio() {
        return selfAudio;
    }

    public void setSelfAudio(String selfAudio) {
        this.selfAudio = selfAudio;
    }

    /**
     * Pairs a numeric tag code with a display name, as in the sample in its comment. It is
     * Serializable so that a CourseBean holding tags can be serialized with them, and its field
     * names keep the underscores of those sample keys.
     */
    public static class TagListBean implements Serializable {
        /**
         * tag_code : 1
         * tag_name : 弹奏精准
         */

        private int tag_code; //标签code
        private String tag_name; //列表标签名称

        public int getTag_code() {
            return tag_code;
        }

        public void setTag_code(int tag_code) {
            this.tag_code = tag_code;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }
    }


}
