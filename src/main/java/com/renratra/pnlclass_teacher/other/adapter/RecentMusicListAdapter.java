/*
 * Older list adapter for ClassMusicBookTwoBean.LibCourseBean entries. Each row shows a song name
 * and an add button whose label, text colour and background follow the entry's checked flag.
 * showData registers the button and the whole row layout with the base class's setOnClick, passing
 * the same data and position to both.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassMusicBookTwoBean;

@Deprecated
public class RecentMusicListAdapter extends OmnipotenceAdapter<ClassMusicBookTwoBean.LibCourseBean> {

    public RecentMusicListAdapter(Context context) {
        super(context);
    }

    /**
     * One view type, matched by getItemViewType returning 0, since list views expect types from 0
     * to getViewTypeCount() - 1 and then keep all rows in one reuse pool.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void showData(ViewHolder holder, ClassMusicBookTwoBean.LibCourseBean data, int position) {

        TextView tvName = holder.getView(R.id.tvTitle);//课本名字
        TextView btnLookBook = holder.getView(R.id.btnLookBook);//添加到课件
        View layout = holder.getView(R.id.layout);
        tvName.setText(data.getSongName());
        // Both branches set label, colour and background together, so a reused row never keeps
        // part of the other state's look; checked rows get the grey-border drawable, others the
        // red-border one.
        if (data.isChecked()) {
            btnLookBook.setText("已添加");
            btnLookBook.setTextColor(Color.parseColor("#8E8E8E"));
            btnLookBook.setBackgroundResource(R.drawable.bg_grey_border);
        } else {
            btnLookBook.setText("添加");
            btnLookBook.setTextColor(Color.parseColor("#FF4646"));
            btnLookBook.setBackgroundResource(R.drawable.btn_red_border_little);
        }
        setOnClick(btnLookBook, data, position);
        setOnClick(layout, data, position);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_music_book_two;
    }
}
