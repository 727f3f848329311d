/*
 * Wraps a list of SelfCourseBean items in a Serializable holder; Java serialization succeeds only
 * if the stored list and its elements are serializable too.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;
import java.util.List;

public class EditSelfCourseHelpBean implements Serializable {
    private List<SelfCourseBean> imgList;

    public List<SelfCourseBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<SelfCourseBean> imgList) {
        this.imgList = imgList;
    }
}
