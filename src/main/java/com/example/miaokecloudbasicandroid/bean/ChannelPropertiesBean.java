package com.example.miaokecloudbasicandroid.bean;

/**
 * Class-wide channel attributes, kept as the raw strings read from the channel (keys without an
 * underscore); a property absent from the channel stays null.
 */
public class ChannelPropertiesBean {

    /**
     * blackboard: 黑板状态
     * courseware: 课件，如 "0|0|"
     * courseware_desc: 课件描述，如 "0|"
     * finished: 下课状态
     * share: 共享，如 "0|"
     */
    String blackboard;
    String courseware;
    String courseware_desc;
    String finished;
    String share;

    public String getBlackboard() {
        return blackboard;
    }

    public void setBlackboard(String blackboard) {
        this.blackboard = blackboard;
    }

    public String getCourseware() {
        return courseware;
    }

    public void setCourseware(String courseware) {
        this.courseware = courseware;
    }

    public String getCourseware_desc() {
        return courseware_desc;
    }

    public void setCourseware_desc(String courseware_desc) {
        this.courseware_desc = courseware_desc;
    }

    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }
}
