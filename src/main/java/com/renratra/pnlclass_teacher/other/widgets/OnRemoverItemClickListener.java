/*
 * Callbacks for tapping an item, or its delete control, by position.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.view.View;

public interface OnRemoverItemClickListener {

    void onItemClick(View view,int position);

    void onDeleteClick(int position);
}
