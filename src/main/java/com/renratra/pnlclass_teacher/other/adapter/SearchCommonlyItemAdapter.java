/*
 * Shows search results, each with a heading and a translation, and colors the part of the heading
 * that matches the search text. The heading is the tone content when that is present, otherwise
 * the name.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.SearchInfoBean;

public class SearchCommonlyItemAdapter extends BaseRecyclerViewAdapter<SearchInfoBean> {


    public SearchCommonlyItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        SearchInfoBean info = getDatas().get(position);
        LinearLayout all_bg = (LinearLayout) holder.getView(R.id.all_bg,true);
        TextView english_tv = (TextView) holder.getView(R.id.english_tv,false);
        TextView translation_tv = (TextView) holder.getView(R.id.translation_tv,false);
        translation_tv.setText(info.getContent());
        String name = TextUtils.isEmpty(info.getTonecontent()) ? info.getName() : info.getTonecontent();
        // The exact-match test is case-sensitive, and a match colors the whole heading.
        if (info.getName().equals(info.getChoiceInfo())) {
            SpannableStringBuilder style = new SpannableStringBuilder(name);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5748")), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            english_tv.setText(style);
        } else {
            SpannableStringBuilder style = new SpannableStringBuilder(name);
            // The match is searched in the lowercased name but applied to the heading. Example:
            // name "Apple" with choice "pp" gives start 1 and end 3, so characters 1 and 2 are
            // colored.
            int start = info.getName().toLowerCase().indexOf(info.getChoiceInfo());
            int end = start + info.getChoiceInfo().length();
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5748")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            english_tv.setText(style);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.term_commonly_item;
    }

}
