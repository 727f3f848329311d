/*
 * Callbacks the course editing list uses to report an image removal, a row's tag area shown or
 * hidden, and a tag selection.
 */
package com.renratra.pnlclass_teacher.other.adapter;

/**
 * 修改课单页面
 */

public interface EditCourseChangeListener {
    void onEditImageRemove(int parentPosition,int imagePosition);
    void onEditTagItemRemove(int position);
    void onEditTagItemAdd(int position);

    void onEditTagItemClick(int positionParent,String scheduleType,String selectIds,int displayIndex,String isRequired);
}
