/*
 * One glossary entry made of three strings: a name, its content and tonecontent. The accessors
 * store and return values unchanged, with no validation, so any field may be null.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * 术语词典的一条
 */
public class InfoBean {
    private String name;
    private String content;
    private String tonecontent;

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
}
