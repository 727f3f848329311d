/*
 * Draws one star per item for the rating row filled by HistoryCourseAdapter. Each item is a string
 * flag, and the view holder turns it into a selected or unselected star image.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;

public class HistoryStarAdapter extends RecyclerArrayAdapter<String> {

    public HistoryStarAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<String> {

        ImageView iv_star;
        public ViewHolder(ViewGroup parent) {
            super(parent,R.layout.list_item_star);
            iv_star = $(R.id.iv_star);
        }

        @Override
        public void setData(String bean) {


            // Only the exact string "1" gives a selected star; any other value gives an unselected
            // one. The image is set as the background, not as the image source.
            if(bean.equals("1")){

                iv_star.setBackgroundResource(R.mipmap.icon_star_selected);
            }else {
                iv_star.setBackgroundResource(R.mipmap.icon_star);

            }

        }




}}
