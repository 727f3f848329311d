/*
 * Binds preference rows of plain text. When the item has a non-empty red substring found in its
 * content, the first occurrence is colored amber. Any failure while binding is logged with the row
 * position.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassPreference;

/*
 * 类说明：课里课外-喜好信息adapter
 */
public class PreferenceDetailAdapter extends BaseRecyclerViewAdapter<ClassPreference> {

    private Context context;

    public PreferenceDetailAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        ClassPreference preference = getItem(position);

        // Any exception while binding is caught and logged, and the row's text is cleared.
        TextView tvContent = null;
        try {
            tvContent = (TextView) holder.getView(R.id.tv_context, false);

            // A null or empty red value shows the content unchanged.
            if (TextUtils.isEmpty(preference.getRed())) {
                tvContent.setText(preference.getContent());
            } else {
                String s = preference.getContent();
                if (s.contains(preference.getRed())) {
                    SpannableStringBuilder strBuilder = new SpannableStringBuilder(s);
                    //设置颜色
                    int startIndex = s.indexOf(preference.getRed());
                    int endIndex = startIndex + preference.getRed().length();
                    strBuilder.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#FFBC00")),
                            startIndex,
                            endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvContent.setText(strBuilder);
                } else {
                    tvContent.setText(preference.getContent());
                }
            }
        } catch (Exception e) {
            Log.e("PreferenceDetailAdapter", "bindData failed at position " + position, e);
            // tvContent stays null when the view lookup itself failed, so text is cleared only if
            // the view was found; clearing stops a recycled row from showing the previous item's
            // text.
            if (tvContent != null) {
                tvContent.setText(null);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_requiredetail;
    }
}
