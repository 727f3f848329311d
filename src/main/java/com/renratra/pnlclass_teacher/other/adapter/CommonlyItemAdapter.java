/*
 * Lists InfoBean entries in term_commonly_item, putting each bean's name and content into two text
 * views.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.InfoBean;

public class CommonlyItemAdapter extends BaseRecyclerViewAdapter<InfoBean> {


    public CommonlyItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(@io.reactivex.annotations.NonNull BaseViewHolder baseViewHolder, int position) {
        // Reads the bean straight from the base adapter's list at the bound position. The all_bg
        // container is also looked up, with the flag set to true.
        InfoBean info = getDatas().get(position);
        LinearLayout allBgll = (LinearLayout) baseViewHolder.getView(R.id.all_bg, true);
        TextView englishTv = (TextView) baseViewHolder.getView(R.id.english_tv, false);
        englishTv.setText(info.getName());
        TextView translationTv = (TextView) baseViewHolder.getView(R.id.translation_tv, false);
        translationTv.setText(info.getContent());


    }

    @Override
    public int getLayoutId() {
        return R.layout.term_commonly_item;
    }
}
