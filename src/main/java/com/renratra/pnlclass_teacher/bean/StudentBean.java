/*
 * Holds two String arrays, classPre and infos. The accessors store and return the arrays
 * themselves, so changing an element through a getter also changes this bean.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;

public class StudentBean implements Serializable {

    private String[] classPre;
    private String[] infos;

    public String[] getClassPre() {
        return classPre;
    }

    public void setClassPre(String[] classPre) {
        this.classPre = classPre;
    }

    public String[] getInfos() {
        return infos;
    }

    public void setInfos(String[] infos) {
        this.infos = infos;
    }
}
