package com.renratra.pnlclass_teacher.other.adapter;

public interface TagItemClickListener {
    /**
     * Reports a tapped tag with its id and detail, its position, and the current adapter's order
     * id.
     */
    void onTagItemClick(String tagId, String tagDetail,int pos,String currentAdapterOrderId);
}
