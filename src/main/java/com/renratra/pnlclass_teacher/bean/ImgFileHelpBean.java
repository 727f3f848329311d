/*
 * Wraps a list of ImgFileBean items in a Serializable holder; the getter returns the stored list,
 * which is null until set.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;
import java.util.List;

public class ImgFileHelpBean implements Serializable {
    private List<ImgFileBean> list;

    public List<ImgFileBean> getList() {
        return list;
    }

    public void setList(List<ImgFileBean> list) {
        this.list = list;
    }
}
