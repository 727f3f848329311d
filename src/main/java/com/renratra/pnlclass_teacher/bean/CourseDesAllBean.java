/*
 * Groups a class's score with its lists of audio items and image links, storing and returning each
 * as given; a list that is never set stays null.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class CourseDesAllBean {

    private CourseScoreBean score;
    private List<ClassAudioBean> audio;
    private List<EditCoursesLinkBean> image;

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

    public List<EditCoursesLinkBean> getImage() {
        return image;
    }

    public void setImage(List<EditCoursesLinkBean> image) {
        this.image = image;
    }
}
