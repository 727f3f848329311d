/*
 * Binds received student comments to list rows through an easyrecyclerview RecyclerArrayAdapter.
 * OnCreateViewHolder creates a holder that inflates layout_my_evaluation and looks up its views
 * once, and setData then fills those views for each bean. Each row shows the name, the comment
 * date, an avatar, an optional class time, a star image picked from the grade, and a one-line tag
 * row with its more and retract views. Long comment text is cut to five lines behind a toggle,
 * which onContentLine decides once the TextView has been laid out.
 */
package com.renratra.pnlclass_teacher.view.received_evaluation;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.StudentCommentListBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.widgets.TagsSetLineLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Items are StudentCommentListBean.CommentsBean; the adapter only supplies the holder type, and
 * all binding happens in myViewHolder.
 */
public class MyEvaluationAdapter extends RecyclerArrayAdapter<StudentCommentListBean.CommentsBean> {
    public MyEvaluationAdapter(Context context) {
        super(context);
    }



    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every call builds a new holder and viewType is ignored, so all rows use the same layout.
        return new myViewHolder(parent);
    }

    /**
     * A holder is reused for different items, so setData sets visibility explicitly and clears the
     * tag row rather than relying on a fresh view.
     */
    private class myViewHolder extends BaseViewHolder<StudentCommentListBean.CommentsBean> {
        private ImageView ivHead;
        private ImageView ivGrade;
        private TextView tvContent;
        private TextView tvTime;
        private TextView tvName;
        private TextView tvOpen;
        private TextView tvClassTime;
        private TagsSetLineLayout tagsLayout;

        public myViewHolder(ViewGroup parent) {
            super(parent, R.layout.layout_my_evaluation);
            ivHead = $(R.id.ivHead);
            ivGrade = $(R.id.ivGrade);
            tvContent = $(R.id.tvContent);
            tvTime = $(R.id.tvTime);
            tvName = $(R.id.tvName);
            tvOpen = $(R.id.tvOpen);
            tvClassTime = $(R.id.tvClassTime);
            tagsLayout = $(R.id.tagsLayout);
        }

        @Override
        public void setData(StudentCommentListBean.CommentsBean bean) {
            super.setData(bean);


            tvName.setText(bean.getName());
            // timeComment is in seconds. Joining it with "" lets parseLong take the getter's value
            // whatever its type, and multiplying by 1000 gives milliseconds, e.g. 1600000000
            // becomes 1600000000000. A non-numeric value throws NumberFormatException.
            tvTime.setText(AppDateUtil.getStringByFormat(Long.parseLong("" + bean.getTimeComment()) * 1000, AppDateUtil.dateFormatYMD));
            // An empty or null comment hides both the text and its toggle, and onContentLine then
            // skips the row because tvContent is not visible.
            if (TextUtils.isEmpty(bean.getStudentComment())) {
                tvContent.setVisibility(View.GONE);
                tvOpen.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(bean.getStudentComment());
            }

            GlideUtil.loadRoundImg(getContext(), bean.getHeadIcon(), ivHead);


            // Class time appears only when anonymous is 0. The start is formatted as month-day
            // hour:minute and the end as hour:minute, and the two are joined with a dash after the
            // prefix.
            if (bean.getAnonymous() == 0) {
                tvClassTime.setVisibility(View.VISIBLE);
                String time1 = AppDateUtil.getStringByFormat(Long.parseLong("" + bean.getTimeClass()) * 1000, AppDateUtil.dateFormatMD_HM);
                String time2 = AppDateUtil.getStringByFormat(Long.parseLong("" + bean.getTimeEnd()) * 1000, AppDateUtil.dateFormatHM);
                tvClassTime.setText("课程时间: " + time1 + " - " + time2);

            } else {
                tvClassTime.setVisibility(View.GONE);
            }


            // Grade picks one of five star images in bands of ten: up to 10 gives one star, above
            // 10 up to 20 gives two, and so on up to 50. For example, 35 fails the first three
            // tests and shows icon_star_small4.
            if (bean.getGrade() <= 10) {
                ivGrade.setImageResource(R.mipmap.icon_star_small1);
            } else if (bean.getGrade() <= 20) {
                ivGrade.setImageResource(R.mipmap.icon_star_small2);
            } else if (bean.getGrade() <= 30) {
                ivGrade.setImageResource(R.mipmap.icon_star_small3);
            } else if (bean.getGrade() <= 40) {
                ivGrade.setImageResource(R.mipmap.icon_star_small4);
            } else if (bean.getGrade() <= 50) {
                ivGrade.setImageResource(R.mipmap.icon_star_small5);
            }

            // Removes tags left by the item this recycled row showed before.
            if (tagsLayout != null) {
                tagsLayout.removeAllViews();
            }

            // The tag row is limited to one line, and the more and retract views built below are
            // handed to TagsSetLineLayout.
            tagsLayout.setMaxLines(1);

            // The more view is a bold, 25dp-high centred indicator that draws only its background
            // image; no text is set.
            TextView more = new TextView(getContext());
            more.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtil.dip2px(getContext(), 25)));
            more.setLines(1);
            more.setMinWidth(AppUtil.dip2px(getContext(), 25));
            more.setMaxHeight(AppUtil.dip2px(getContext(), 25));
            more.setMinHeight(AppUtil.dip2px(getContext(), 25));
            more.setMaxHeight(AppUtil.dip2px(getContext(), 25));
            more.setEllipsize(TextUtils.TruncateAt.END);
            more.getPaint().setFakeBoldText(true);
            more.setBackgroundResource(R.mipmap.icon_evaluation_more);
            more.setGravity(Gravity.CENTER);
            more.setTextSize(28);
            tagsLayout.setMoreView(more);


            // The retract view uses the tag chip's size and padding but has an outlined background
            // and accent color.
            TextView retract = new TextView(getContext());
            retract.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtil.dip2px(getContext(), 25)));
            retract.setMinWidth(AppUtil.dip2px(getContext(), 66));
            retract.setMinHeight(AppUtil.dip2px(getContext(), 25));
            retract.setLines(1);
            retract.setEllipsize(TextUtils.TruncateAt.END);
            retract.setText(" 收起 ");
            retract.setBackgroundResource(R.drawable.bg_box_transparent_ff5);
            retract.setTextColor(ActivityCompat.getColor(getContext(), R.color.tv_ff5));
            retract.setGravity(Gravity.CENTER);
            retract.setTextSize(13);
            retract.setPadding(AppUtil.dip2px(getContext(), 7), AppUtil.dip2px(getContext(), 2), AppUtil.dip2px(getContext(), 7), AppUtil.dip2px(getContext(), 2));
            tagsLayout.setRetractView(retract);

            // Adds one chip per tag name, each 25dp high with a 66dp minimum width, a single line
            // and an end ellipsis.
            for (String str : bean.getTagNames()) {
                TextView textView = new TextView(getContext());
                textView.setLines(1);
                textView.setMinWidth(AppUtil.dip2px(getContext(), 66));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setText(str);
                textView.setBackgroundResource(R.drawable.bg_box_f6);
                textView.setTextColor(ActivityCompat.getColor(getContext(), R.color.tv_88));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(13);
                textView.setPadding(AppUtil.dip2px(getContext(), 7), AppUtil.dip2px(getContext(), 2), AppUtil.dip2px(getContext(), 7), AppUtil.dip2px(getContext(), 2));
                tagsLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtil.dip2px(getContext(), 25)));
            }


            // line count is only known after layout, so check again once posted
            tvContent.post(new Runnable() {
                @Override
                public void run() {
                    onContentLine();
                }
            });
            // The direct call runs before layout, when the line count is usually not yet known, so
            // it leaves the full text with the toggle hidden; the posted call applies the real
            // check.
            onContentLine();
        }


        /**
         * Each call starts from unlimited lines with the toggle hidden, so a cap from an earlier
         * item does not carry over. With five or more lines the text is capped at 5 and the toggle
         * shows 查看全文; otherwise the text stays full.
         */
        private void onContentLine() {
            if (tvContent != null && tvContent.getVisibility() == View.VISIBLE) {
                tvContent.setMaxLines(Integer.MAX_VALUE);
                tvOpen.setVisibility(View.GONE);
                if (tvContent.getLineCount() >= 5 && tvOpen.getVisibility() == View.GONE) {
                    tvContent.setMaxLines(5);
                    tvOpen.setText("查看全文");
                    tvOpen.setVisibility(View.VISIBLE);
                    tvOpen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // The capped state is detected by comparing getMaxLines with
                            // Integer.MAX_VALUE. A click switches between the 5-line cap with
                            // label 查看全文 and unlimited lines with label 收起.
                            if (tvContent.getMaxLines() == Integer.MAX_VALUE) {
                                tvContent.setMaxLines(5);
                                tvOpen.setText("查看全文");
                            } else {
                                tvContent.setMaxLines(Integer.MAX_VALUE);
                                tvOpen.setText("收起");
                            }
                            // Reports the click to Sensors analytics after the toggle has run.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    tvContent.setMaxLines(Integer.MAX_VALUE);
                    tvOpen.setVisibility(View.GONE);
                }
            }
        }
    }
}
