/*
 * Renders one row per song as a name line plus, only when a class id is set, a selection icon
 * whose tap is handed to the registered listener with the row's position and bean. Selection
 * states are read from the bean, and the adapter never changes them itself. Video songs get a
 * two-character label prefixed to their name, and that label is then drawn as a fixed-size badge
 * through a span. Keyword highlighting is applied before the badge span is added. setKey and
 * setOnClickListener only affect rows bound after they are called.
 */
package com.renratra.pnlclass_teacher.view.music_library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MusicBookDetailBean;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.KeyWordUtil;

public class MusicBookDetailListAdapter extends RecyclerArrayAdapter<MusicBookDetailBean.SongListBean> {

    /**
     * classId acts as the mode switch: any non-null value shows the selection control on every
     * row. keyword, when non-empty, is highlighted in every name.
     */
    private String classId, keyword;

    private onClickListener onClickListener;


    /**
     * Receives the tapped llAdd container, the adapter data position at tap time and the row's
     * bean; the receiver owns all selection state.
     */
    public interface onClickListener {
        void onClickBtn(View view, int position, MusicBookDetailBean.SongListBean songListBean);
    }

    public MusicBookDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new viewHolder(parent);
    }

    public void setKey(String classId, String keyword) {
        this.classId = classId;
        this.keyword = keyword;
        // A full rebind makes the new mode and highlight reach rows that are already on screen.
        notifyDataSetChanged();
    }

    public void setOnClickListener(MusicBookDetailListAdapter.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    private class viewHolder extends BaseViewHolder<MusicBookDetailBean.SongListBean> {
        private TextView tvName;
        private ImageView tvAdd;
        private LinearLayout llAdd;

        public viewHolder(ViewGroup parent) {
            super(parent, R.layout.list_item_music_book_detail_list);

            tvName = $(R.id.tvName);
            tvAdd = $(R.id.tvAdd);
            llAdd = $(R.id.llAdd);
        }

        @Override
        public void setData(final MusicBookDetailBean.SongListBean data) {
            super.setData(data);
            if (classId != null) {
                tvAdd.setVisibility(View.VISIBLE);
                llAdd.setVisibility(View.VISIBLE);
                // States 1 (selected now) and 2 (already added) both show the checked icon; 0 or
                // any other value shows unchecked.
                if (data.getIsChecked() == 1 || data.getIsChecked() == 2) {
                    tvAdd.setImageResource(R.mipmap.ic_choice_true);
                } else {
                    tvAdd.setImageResource(R.mipmap.ic_choice_false);
                }
                // The listener is read at bind time, so one set later only reaches rows bound
                // afterwards.
                if (MusicBookDetailListAdapter.this.onClickListener != null) {
                    llAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is resolved when the tap happens, not at bind time, so
                            // it stays correct after rows above are inserted or removed.
                            onClickListener.onClickBtn(llAdd, getDataPosition(), data);
                        }
                    });
                }
            } else {
                tvAdd.setVisibility(View.GONE);
                llAdd.setVisibility(View.GONE);
            }
            String name = data.getSongName();
            // The prefix is exactly two characters plus a space, so the span range 0 to 2 below
            // covers only the label.
            if (data.getIsVideo() == 1) {
                name = "视频 " + data.getSongName();
            }
            SpannableStringBuilder sp;
            if (TextUtils.isEmpty(keyword)) {
                sp = new SpannableStringBuilder(name);
            } else {
                // Highlighting runs on the prefixed name and is copied into a builder so the badge
                // span can be added on top.
                sp = new SpannableStringBuilder(KeyWordUtil.keyWordHighLighting(tvName, Color.parseColor("#FF5748"), name, keyword));
            }

            if (data.getIsVideo() == 1) {
                // DynamicDrawableSpan reserves width from the drawable's bounds, so the two label
                // characters take 28dp and their glyphs are replaced by this custom draw.
                sp.setSpan(new DynamicDrawableSpan() {
                    @Override
                    public Drawable getDrawable() {
                        // A fresh drawable is loaded on each call and sized 28 by 14dp; draw()
                        // calls this again rather than caching it.
                        Drawable drawable = getContext().getResources().getDrawable(R.drawable.bg_box_fd);
                        drawable.setBounds(0, 0, AppUtil.dip2px(getContext(), 28), AppUtil.dip2px(getContext(), 14));
                        return drawable;
                    }

                    @Override
                    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
                        Drawable drawable = getDrawable();
                        canvas.save();
                        // The vertical shift is a fixed 3dp from the canvas origin, not derived
                        // from top or y, so the badge sits at the same offset on every bind.
                        canvas.translate(x, AppUtil.dip2px(getContext(), 3));
                        paint.setTextSize(AppUtil.dip2px(getContext(), 9));
                        paint.setColor(Color.parseColor("#FD5E02"));
                        paint.setTypeface(Typeface.DEFAULT_BOLD);
                        // The label text goes at 5dp across and 10dp down inside the 28 by 14dp
                        // box, drawn with the paint just restyled.
                        canvas.drawText("视频", AppUtil.dip2px(getContext(), 5), AppUtil.dip2px(getContext(), 10), paint);
                        drawable.draw(canvas);
                        canvas.restore();
                    }
                }, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }


            tvName.setText(sp);
        }
    }
}
