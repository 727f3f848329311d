/*
 * Shows a list of plain strings, one per row. OnCreateViewHolder creates a holder whose setData
 * writes the string into the row's single text view.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;

public class RequireDetailAdapter extends RecyclerArrayAdapter<String> {
    private Context context;
    public RequireDetailAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new RequireViewHolder(parent);
    }

    private class RequireViewHolder extends BaseViewHolder<String> {
        private TextView medalName;

        public RequireViewHolder(ViewGroup itemView) {
            // The holder inflates its own layout against the parent and looks up the text view
            // once, so each bind only has to set text.
            super(itemView, R.layout.list_item_requiredetail);
            medalName = $(R.id.tv_context);
        }

        @Override
        public void setData(String s) {
            super.setData(s);
            medalName.setText(s);
        }
    }
}
