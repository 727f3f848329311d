/*
 * One preference line about a student. red names the part of content that is drawn in red, and
 * nothing here checks that content actually contains it.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;

/**
 * 学生上课偏好的一条描述
 */
public class ClassPreference implements Serializable {
    private String content;
    private String red; //content 中需要标红的文字

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRed() {
        return red;
    }

    public void setRed(String red) {
        this.red = red;
    }
}
