/*
 * Pairs a MoveTextView scoring widget with the CourseBean.TagListBean tag it represents, so code
 * that holds one can reach the other. Both references start null and are stored as given. Holding
 * the view keeps it reachable for as long as this bean is.
 */
package com.renratra.pnlclass_teacher.bean;

import com.renratra.pnlclass_teacher.other.widgets.MoveTextView;

public class MarkingItemBean {
    /**
     * 评分控件
     */
    private MoveTextView moveTextView;
    /**
     * 标签对象
     */
    private CourseBean.TagListBean tagBean;

    public MoveTextView getMoveTextView() {
        return moveTextView;
    }

    public void setMoveTextView(MoveTextView moveTextView) {
        this.moveTextView = moveTextView;
    }

    public CourseBean.TagListBean getTagBean() {
        return tagBean;
    }

    public void setTagBean(CourseBean.TagListBean tagBean) {
        this.tagBean = tagBean;
    }
}
