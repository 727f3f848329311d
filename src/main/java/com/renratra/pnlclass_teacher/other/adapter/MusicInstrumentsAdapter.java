/*
 * Lists instrument categories, one row per category, showing only its name.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MusicBookListBean;

public class MusicInstrumentsAdapter extends BaseRecyclerViewAdapter<MusicBookListBean.CategoryListBean> {
    private Context context;
    public MusicInstrumentsAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_musice_instruments;
    }
    @Override
    protected void bindData(BaseViewHolder holder, int i) {
        MusicBookListBean.CategoryListBean t = getItem(i);
        TextView instrumentNameTv=holder.getView(R.id.instrumentNameTv,false);
        LinearLayout bgAll=holder.getView(R.id.bgAll,true);
        // The category name is the only field of the item that is bound; nothing else changes per
        // row.
        instrumentNameTv.setText(t.getCategoryName());

    }
}
