/*
 * Holds four independent text values (name, content, tonecontent, choiceInfo), each with its own
 * getter and setter. Nothing validates or links them, so every field stays null until its setter
 * runs.
 */
package com.renratra.pnlclass_teacher.bean;

public class SearchInfoBean {

    private String name;
    private String content;
    private String tonecontent;
    private String choiceInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTonecontent() {
        return tonecontent;
    }

    public void setTonecontent(String tonecontent) {
        this.tonecontent = tonecontent;
    }

    public String getChoiceInfo() {
        return choiceInfo;
    }

    public void setChoiceInfo(String choiceInfo) {
        this.choiceInfo = choiceInfo;
    }
}
