package com.renratra.pnlclass_teacher.other.adapter;

public interface TagItemClickListener {
    /**
     * Reports a tag choice: the row's schedule type, the selected ids, the row's display index and
     * whether the row is required.
     */
    void onTagItemClick(String scheduleType, String selectIds,int displayIndex,String isRequired);
}
