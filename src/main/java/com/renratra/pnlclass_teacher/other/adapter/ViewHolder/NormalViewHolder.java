/*
 * Finds the title text, divider and edit button of a normal course link row once, when the holder
 * is created, and exposes them as public fields.
 */
package com.renratra.pnlclass_teacher.other.adapter.ViewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.NormalItemBean;

/**
 * Holder for a normal (non-group) course link row. The adapter fills the views and wires btnEdit.
 */
public class NormalViewHolder extends RecyclerView.ViewHolder {

    private NormalItemBean bean;
    public TextView tvNormal;
    public View divideNormal;
    public Button btnEdit;

    public NormalViewHolder(View itemView) {
        super(itemView);
        tvNormal = itemView.findViewById(R.id.tv_normal);
        divideNormal = itemView.findViewById(R.id.divide_normal);
        btnEdit = itemView.findViewById(R.id.btn_edit);
    }

    public void bindData(NormalItemBean article) {
        // Only stores the item; no view is updated here.
        this.bean = article;
    }
}
