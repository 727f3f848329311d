/*
 * Lists score entries (SongBean) for the lesson screen, each row holding a name, delete and add
 * buttons and an inner GridView of images fed by a KeDanYuepuImgAdapter. Taps inside the grid are
 * handled here: deleting an image removes it and resizes the grid and then the outer list, while
 * tapping an image opens LookBigImgActivity. The row's delete and add buttons go through
 * setOnClick to the outer item click. The outer ListView is passed in so its height can be
 * recalculated after an image is removed.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ImgFileBean;
import com.renratra.pnlclass_teacher.bean.SongBean;
import com.renratra.pnlclass_teacher.other.utils.ViewUtil;
import com.renratra.pnlclass_teacher.view.LookBigImgActivity;

/**
 * 课单界面 乐谱列表适配器
 */

public class KeDanYuepuAdapter extends OmnipotenceAdapter<SongBean> {
    /**
     * Held so the nested grid's delete handler can resize the outer list.
     */
    ListView yuePuLv;

    public KeDanYuepuAdapter(Context context, ListView yuePuLv) {
        super(context);
        this.yuePuLv = yuePuLv;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_yuepu;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void showData(ViewHolder holder, SongBean songBean, int position) {
        final TextView nickTv = (TextView) holder.getView(R.id.nickTv);
        ImageView deleIv = (ImageView) holder.getView(R.id.deleIv);
        ImageView addIv = (ImageView) holder.getView(R.id.addIv);
        final GridView imgGv = (GridView) holder.getView(R.id.imgGv);
        nickTv.setText(songBean.getName());
        // Type 0 hides the delete button and type 1 shows it; any other value leaves whatever
        // visibility the recycled view had.
        switch (songBean.getType()) {
            case 0:
                deleIv.setVisibility(View.GONE);
                break;
            case 1:
                deleIv.setVisibility(View.VISIBLE);
                break;
        }
        // A new inner adapter is built on every bind over the song's path list, with its own click
        // handler for this row's grid.
        final KeDanYuepuImgAdapter adapter = new KeDanYuepuImgAdapter(context, songBean.getPath());
        adapter.setOnItemClick(new OnItemClick<ImgFileBean>() {
            @Override
            public void onItemClick(View v, ImgFileBean data, final int position) {
                int id = v.getId();
                // The inner adapter reports both the thumbnail and its delete button, so the view
                // id picks the action.
                if (id == R.id.deleIv) {
                    adapter.deleItem(position);
                    adapter.notifyDataSetChanged();
                    // The grid is resized before the outer list because the list row contains the
                    // grid, and the list has to measure the grid's new height.
                    ViewUtil.setGridViewHeightBasedOnChildren(imgGv, 3);
                    ViewUtil.setListViewHeightBasedOnChildren(yuePuLv, 0);
                } else if (id == R.id.yuePuIv) {
                    // Opens the full image by passing the original path under the imgUrl extra.
                    Intent i = new Intent(context, LookBigImgActivity.class);
                    i.putExtra("imgUrl", data.getOriginalPhth());
                    context.startActivity(i);
                }

            }
        });
        imgGv.setAdapter(adapter);

        // Measured after setAdapter so the grid already has children to base its height on.
        ViewUtil.setGridViewHeightBasedOnChildren(imgGv, 3);

        // Row-level delete and add are handed to the base adapter with the song and its position.
        setOnClick(deleIv, songBean, position);
        setOnClick(addIv, songBean, position);
    }
}
