/*
 * Binds each notice message into a row, putting its title in a text view and turning each string
 * in its child list into a generated TextView inside a TagsLayout. Only the first row hides its
 * divider. Rows are recycled, so each bind empties the tag container before rebuilding the
 * children.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassNoticBean;
import com.renratra.pnlclass_teacher.other.widgets.TagsLayout;

public class TeacherNoticeAdapter extends SuperRecyclerAdapter<ClassNoticBean.TeachContentBean.MessageListBean> {
    private Context mContext;
    private TextView textView;
    /**
     * Replaced on each bind and shared by every child view added during that bind.
     */
    private ViewGroup.MarginLayoutParams lp;
    public TeacherNoticeAdapter(Context context) {
        super(context);
        mContext=context;
    }


    @SuppressLint("NewApi")
    @Override
    public void showData(MyViewHolder holder, ClassNoticBean.TeachContentBean.MessageListBean t, final int position) {
        TextView tv =(TextView) holder.getView(R.id.tv_notice);
        TagsLayout layout=(TagsLayout)holder.getView(R.id.tagsLayout);
        View line=holder.getView(R.id.line);
        // Only position 0 hides the divider, so the first row shows none and every later row shows
        // one.
        line.setVisibility((position==0) ? View.GONE:View.VISIBLE);
        tv.setText(t.getTitle());

        lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // A recycled holder still has the child views of the message it showed last. Without this
        // clear, the new views would be appended after the old ones.
        layout.removeAllViews();
        // One view is added per child string, and an empty list leaves the layout empty.
        // getChilds() must not be null, since size() is called on it directly.
        for (int i=0;i<t.getChilds().size();i++){
            textView = new TextView(mContext);
            textView.setText(t.getChilds().get(i));
            textView.setTextColor(Color.parseColor("#4A4A4A"));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12);
            textView.setPadding(0,10,0,10);
            // The drawable is fetched for each child and drawn to the left of its text, with a
            // 10-pixel gap.
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_text_notice);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            textView.setCompoundDrawablePadding(10);
            layout.addView(textView,lp);
        }



    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_teacher_notice;
    }
}
