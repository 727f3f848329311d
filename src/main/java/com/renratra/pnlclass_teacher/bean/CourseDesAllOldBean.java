/*
 * Bundles the parts of a class description: a score, audio items, images as SongWebBean entries,
 * marks in tagList, a schedule with its on flag, an intelligent-class flag, and timing data
 * (countTime, tagCount and a timeInterval list). Compared with CourseDesAllBean, it types images
 * as SongWebBean and adds the tag, schedule and timing members. Every member is a plain field with
 * accessors and no logic, so callers need no call order.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class CourseDesAllOldBean {
    private CourseScoreBean score;
    private List<ClassAudioBean> audio;
    private List<SongWebBean> image;
    private List<MarkBean> tagList;

    private CourseLinkAllBean scheduleList;
    private int openScheduleFunction;
    private int isIntelligentClassroom;//是否有智课

    public int getIsIntelligentClassroom() {
        return isIntelligentClassroom;
    }

    public void setIsIntelligentClassroom(int isIntelligentClassroom) {
        this.isIntelligentClassroom = isIntelligentClassroom;
    }

    public int getCountTime() {
        return countTime;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    /**
     * Declared after its accessors, which Java permits; it reads 0 when never set.
     */
    private int countTime; //重点时间点

    public int getTagCount() {
        return tagCount;
    }

    public void setTagCount(int tagCount) {
        this.tagCount = tagCount;
    }

    /**
     * Stored apart from tagList. Nothing here keeps it equal to that list's size, so the two can
     * differ if they are set separately.
     */
    private int tagCount;

    public List<TimeIntervalBean> getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(List<TimeIntervalBean> timeInterval) {
        this.timeInterval = timeInterval;
    }

    private List<TimeIntervalBean> timeInterval;

    public CourseScoreBean getScore() {
        return score;
    }

    public void setScore(CourseScoreBean score) {
        this.score = score;
    }

    public List<ClassAudioBean> getAudio() {
        return audio;
    }

    public void setAudio(List<ClassAudioBean> audio) {
        this.audio = audio;
    }

    public List<SongWebBean> getImage() {
        return image;
    }

    public void setImage(List<SongWebBean> image) {
        this.image = image;
    }

    public List<MarkBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<MarkBean> tagList) {
        this.tagList = tagList;
    }

    /**
     * Pairs a tag name with a count, as in the sample in its comment. Unlike
     * CourseBean.TagListBean it is not Serializable and has no code field.
     */
    public static class TagListBean {
        /**
         * tagName : 弹奏
         * tagNum : 3
         */

        private String tagName;
        private int tagNum;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public int getTagNum() {
            return tagNum;
        }

        public void setTagNum(int tagNum) {
            this.tagNum = tagNum;
        }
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
}
