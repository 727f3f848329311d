/*
 * Callback reporting a clicked view and its item's position.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.view.View;

public interface MyItemClickListener {

     void onItemClick(View view,int position);
}
