/*
 * Holds the text of a course-cancellation push. content stays null if the payload has none.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * 推送 101（课程取消）的 push_data
 */
public class ClassCancelBean {
    private String content; //取消课程的提示文案

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
