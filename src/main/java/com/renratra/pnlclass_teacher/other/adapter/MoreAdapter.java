/*
 * Shows menu sections, each a title above a nested four-column grid of that section's menu
 * entries. RecyclerArrayAdapter asks OnCreateViewHolder for a MoreHolder per row and calls its
 * setData with the section bean, which fills the grid with a fresh MoreChildAdapter.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MoreBean;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;

public class MoreAdapter extends RecyclerArrayAdapter<MoreBean.MoreMenusBean> {
    private Context mContext;
    public MoreAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder type, so viewType is ignored.
        return new MoreHolder(parent);
    }

    public class MoreHolder extends BaseViewHolder<MoreBean.MoreMenusBean> {
        private final TextView txTitle;
        private final RecyclerView rv;
        public MoreHolder(ViewGroup parent) {
            super(parent,R.layout.item_more_layout);
            // $ looks up the views once per holder, in the inflated item_more_layout.
            txTitle = $(R.id.txTitle);
            rv = $(R.id.recycler_view);
        }

        @Override
        public void setData(MoreBean.MoreMenusBean data) {
            super.setData(data);
            txTitle.setText(data.getTitle());
            // A new four-column layout manager and child adapter are created on every bind, so a
            // reused holder shows only the current section's entries.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,4);
            rv.setLayoutManager(gridLayoutManager);
            // The spacing decoration is added only once per nested list; without this check each
            // rebind of a recycled holder would stack another decoration and grow the gaps.
            if (rv.getItemDecorationCount() == 0)
            rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adds bottom spacing under every grid cell, converted from 20 dp through
                    // AppUtil.dip2px.
                    outRect.bottom = AppUtil.dip2px(mContext,20);
                }
            });
            MoreChildAdapter adapter = new MoreChildAdapter(mContext);
            adapter.addAll(data.getMenuList());
            rv.setAdapter(adapter);
        }
    }
}
