/*
 * Binds previous-class LastClassInfo entries into item_last_class rows with a music title, a
 * horizontal strip of images and a wrap of tag labels. Each bind builds a fresh MusicImageAdapter
 * fed with the small image URLs, and a tap on the strip opens PhotoDetailViewActivity with the
 * full-size list and the tapped index. Tags are TextViews created for each content entry of each
 * record, with the title part coloured, and are added to the TagsLayout after it is cleared.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.LastClassInfo;
import com.renratra.pnlclass_teacher.bean.RecordList;
import com.renratra.pnlclass_teacher.other.widgets.TagsLayout;
import com.renratra.pnlclass_teacher.view.PhotoDetailViewActivity;

import java.util.ArrayList;

public class LastClassItemAdapter extends BaseRecyclerViewAdapter<LastClassInfo> {

    /**
     * Replaced on every bind and shared by all tag views added in that bind.
     */
    private RelativeLayout.LayoutParams lp;
    /**
     * Overwritten by every bind, so it holds only the adapter of the most recently bound row.
     */
    private MusicImageAdapter musicImageAdapter;
    private Context context;
    public LastClassItemAdapter(Context context) {
        super(context);
        this.context = context;

    }


    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        final LastClassInfo bean = getItem(position);
        TextView tv_title = (TextView) holder.getView(R.id.tv_music_name, false);
        tv_title.setText(bean.getMusicName());
        RecyclerView rv_musicImage = (RecyclerView) holder.getView(R.id.rv_musicimage, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_musicImage.setLayoutManager(layoutManager);
        musicImageAdapter = new MusicImageAdapter(context);
        rv_musicImage.setAdapter(musicImageAdapter);
        final ArrayList<String> Imagelist = new ArrayList<>();
        ArrayList<String> smallImageList = new ArrayList<>();
        // The full and small arrays are read at the same index, so the small array has to be at
        // least as long as the full one; a null or empty full array leaves the new strip adapter
        // without data.
        if (bean.getCourseImageList()!=null&&bean.getCourseImageList().length!=0) {
            for (int i = 0; i < bean.getCourseImageList().length; i++) {
                Imagelist.add(bean.getCourseImageList()[i]);
                smallImageList.add(bean.getSmallCourseImageList()[i]);
            }
            musicImageAdapter.setDatas(smallImageList);
        }
        // The strip index matches the index in Imagelist because both lists are filled in the same
        // loop, so the detail screen opens on the tapped image's full-size version.
        musicImageAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent it = new Intent(context, PhotoDetailViewActivity.class);
                it.putStringArrayListExtra("helpBean", Imagelist);
                it.putExtra("position",position);
                context.startActivity(it);
            }
        });
        TagsLayout tl_tag = (TagsLayout) holder.getView(R.id.tl_tag, false);
        // Cleared first because the holder is recycled and would otherwise keep the previous row's
        // tags.
        tl_tag.removeAllViews();
        lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        try {
            lp.addRule(RelativeLayout.END_OF);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setMargins takes pixels, so the 30 bottom gap varies with screen density.
        lp.setMargins(0, 0, 0, 30);
        if (bean.getRecordList() != null && bean.getRecordList().size() > 0) {
            for (int i = 0; i < bean.getRecordList().size(); i++) {
                RecordList recordList = bean.getRecordList().get(i);
                // Each content entry becomes its own tag: title Tempo with contents slow and fast
                // gives two tags, Tempo：slow and Tempo：fast.
                for (int j = 0; j < recordList.getRecordContent().length; j++) {
                    TextView tv_values = new TextView(context);
                    String content = recordList.getRecordTitle() + "：" + recordList.getRecordContent()[j];
                    SpannableStringBuilder ssb = new SpannableStringBuilder(content);
                    // The content starts with the prefix, so startindex is 0 and endindex is the
                    // prefix length; for Tempo the prefix Tempo： has 6 characters and the span
                    // covers [0, 6), colouring the title and the full-width colon.
                    int startindex = content.indexOf(recordList.getRecordTitle() + "：");
                    int endindex = (recordList.getRecordTitle() + "：").length() + startindex;
                    tv_values.setTextColor(Color.parseColor("#666666"));
                    tv_values.setBackgroundResource(R.drawable.bg_tag_style); // 设置背景
                    tv_values.setGravity(Gravity.CENTER);
                    // Padding is in pixels, while the single-argument setTextSize uses sp.
                    tv_values.setPadding(20, 10, 20, 10);
                    tv_values.setTextSize(10);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.tl));
                    ssb.setSpan(foregroundColorSpan, startindex, endindex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_values.setText(ssb);
                    tl_tag.addView(tv_values, lp);
                }
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_last_class;
    }
}
