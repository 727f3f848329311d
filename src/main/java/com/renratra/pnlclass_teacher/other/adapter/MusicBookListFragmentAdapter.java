/*
 * Renders a book list that mixes two row kinds, chosen by each item's book type. getItemViewType
 * returns the book type, getItemLayoutId maps types 1 and 2 to the "my music" layout and the rest
 * to the normal book layout, and handleItem sends types 1 and 2 to showMymusicItem and type 0 to
 * showItem. The caller sets the highlight flag and keyword before a refresh to control how normal
 * book names are drawn. A type-2 row's upload text reports its position through the upload
 * listener.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MusicBookListBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.KeyWordUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MusicBookListFragmentAdapter extends BaseListAdapter<MusicBookListBean.BookListBean> {
    private boolean isHighLight = false;//是否显示关键词高亮文本
    /**
     * Read only when isHighLight is true, as the term to highlight in book names.
     */
    private String keyWordString;
    /**
     * Called with the row position when a type-2 row's upload text is clicked; the call has no
     * null check, so it must be set before such a row can be clicked.
     */
    private onUploadListener uplodListener;

    public boolean isHighLight() {
        return isHighLight;
    }

    public void setHighLight(boolean highLight) {
        isHighLight = highLight;
    }

    public String getKeyWordString() {
        return keyWordString;
    }

    public void setKeyWordString(String keyWordString) {
        this.keyWordString = keyWordString;
    }

    public MusicBookListFragmentAdapter(Activity activity) {
        super(activity);
    }

    public interface onUploadListener {
        void onUploadListener(int pos);
    }

    public void setUploadListener(onUploadListener uplodListener) {
        this.uplodListener = uplodListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The book type doubles as the view type, so layout choice and binding both follow it.
        return getItem(position).getBookType();
    }

    @Override
    protected void handleItem(int itemType, final int position, MusicBookListBean.BookListBean item, BaseListAdapter.ViewHolder viewHolder, boolean isLastPosition) {
        // These two checks match the layout mapping: types 1 and 2 share the "my music" layout,
        // type 0 uses the normal layout.
        if (itemType == 1 || itemType == 2) {
            showMymusicItem(position, item, viewHolder, isLastPosition);
        }
        if (itemType == 0) {
            showItem(position, item, viewHolder, isLastPosition);
        }
    }

    @Override
    protected int getItemLayoutId(int itemType) {
        if (itemType == 1 || itemType == 2) {
            return R.layout.item_my_music;

        } else {
            return R.layout.list_item_music_book_list;
        }
    }

    /**
     * 显示我的琴谱item
     */
    private void showMymusicItem(final int position, MusicBookListBean.BookListBean item, ViewHolder viewHolder, boolean isLastPosition) {
        ImageView ivMusicBook = viewHolder.get(R.id.ivMusicBook, ImageView.class);
        TextView tvMusicBookName = viewHolder.get(R.id.tvMusicBookName, TextView.class);
        TextView containsNumTv = viewHolder.get(R.id.containsNumTv, TextView.class);
        TextView tvIsContain = viewHolder.get(R.id.tvIsContain, TextView.class);
        tvMusicBookName.setText(item.getBookName());
        // Type 2 is the uploaded-scores entry: it shows a count, for example containsNum 3 gives
        // "含3个乐谱", and an upload action.
        if (item.getBookType() == 2) {
            containsNumTv.setText("含" + item.getContainsNum() + "个乐谱");
            containsNumTv.setVisibility(View.VISIBLE);
            viewHolder.get(R.id.checkTv, TextView.class).setText("上传乐谱");
            ivMusicBook.setImageResource(R.mipmap.icon_my_upload);
            // The listener is replaced on every bind, so the captured position always matches the
            // item now in this recycled row.
            viewHolder.get(R.id.checkTv, TextView.class).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    uplodListener.onUploadListener(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //是否包含关键字上传
            if (item.getIsContain() == 0) {
                tvIsContain.setVisibility(View.GONE);
            }else{
                tvIsContain.setVisibility(View.VISIBLE);
            }


        } else {
            // Type 1 shows "查看" with the recently-viewed icon and hides the score count.
            containsNumTv.setVisibility(View.GONE);
            viewHolder.get(R.id.checkTv, TextView.class).setText("查看");
            ivMusicBook.setImageResource(R.mipmap.icon_recently);

        }
    }

    /**
     * 显示普通的琴谱item
     */
    private void showItem(final int position, MusicBookListBean.BookListBean item, ViewHolder viewHolder, boolean isLastPosition) {
        // A null item leaves the row as it was and skips all binding.
        if (item == null) {
            return;
        }
        ImageView ivMusicBook = viewHolder.get(R.id.ivMusicBook, ImageView.class);

        // mContext is cast to AppCompatActivity, so normal rows need the adapter to be built with
        // an AppCompatActivity.
        GlideUtil.loadImg((AppCompatActivity) mContext, item.getBookCover(), ivMusicBook, R.mipmap.img_library_item_error, R.mipmap.img_library_item_error, true);
        //作者
        TextView tvMusicBookWriter = viewHolder.get(R.id.tvMusicBookWriter, TextView.class);
        // TextUtils.isEmpty is true for both null and "", so a missing author hides the field
        // instead of showing a blank line.
        if (!TextUtils.isEmpty(item.getAuthor()) && tvMusicBookWriter != null) {
            tvMusicBookWriter.setText(item.getAuthor());
            tvMusicBookWriter.setVisibility(View.VISIBLE);
        } else if (tvMusicBookWriter != null) {
            tvMusicBookWriter.setVisibility(View.GONE);
        }

        //出版社
        TextView tvPress = viewHolder.get(R.id.tvPress, TextView.class);
        if (!TextUtils.isEmpty(item.getPublishHouse()) && tvPress != null) {
            tvPress.setVisibility(View.VISIBLE);
            tvPress.setText(item.getPublishHouse());
        } else if (tvPress != null) {
            tvPress.setVisibility(View.GONE);
        }
        TextView tvVideo = viewHolder.get(R.id.tvVideo, TextView.class);
        if (tvVideo != null) {
            // A hasVideo value of 0 hides the video tag; any other value shows it.
            if (item.getHasVideo() == 0) {
                tvVideo.setVisibility(View.GONE);
            } else {
                tvVideo.setVisibility(View.VISIBLE);
            }

        }
        TextView tvMusicBookName = viewHolder.get(R.id.tvMusicBookName, TextView.class);
        //显示包含关键字
        if (isHighLight) {
            if (item.getIsContain() == 1) {
                viewHolder.get(R.id.tvIsContain, TextView.class).setVisibility(View.VISIBLE);
            } else {
                viewHolder.get(R.id.tvIsContain, TextView.class).setVisibility(View.GONE);
            }

            KeyWordUtil.keyWordHighLighting(tvMusicBookName, Color.parseColor("#FF5748"), item.getBookName(), keyWordString);
        } else {
            // Without highlighting the tag is always hidden and plain text replaces any
            // highlighted name left over from a recycled row.
            viewHolder.get(R.id.tvIsContain, TextView.class).setVisibility(View.GONE);
            viewHolder.get(R.id.tvMusicBookName, TextView.class).setText(item.getBookName());
        }
    }
}
