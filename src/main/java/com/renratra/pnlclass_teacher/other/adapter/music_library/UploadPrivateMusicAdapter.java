/*
 * Backs a drag-sortable grid of upload images in which a String item stands for the add tile and
 * every other item is an UploadMusicImgBean. Beans are drawn from their URL, centre-cropped and
 * rotated, with a delete button; the String shows the add icon with no delete button. onMove
 * reorders the list from getAllData() in place when an item is dragged. A delete tap removes the
 * item, tells onClickRemove and redraws the grid.
 */
package com.renratra.pnlclass_teacher.other.adapter.music_library;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.UploadMusicImgBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.RotateTransformation;
import com.renratra.pnlclass_teacher.other.widgets.RoundAngleFrameImageView;
import com.renratra.pnlclass_teacher.other.widgets.dragrv.callback.MoveTouchCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Collections;

public class UploadPrivateMusicAdapter extends RecyclerArrayAdapter<Object> implements MoveTouchCallback.ItemTouchAdapter {

    private int itemWidth = 0;
    public void setItemWidth(int width){
        itemWidth = width;
    }

    public UploadPrivateMusicAdapter(Context context){
        super(context);
    }

    @Override
    public int getViewType(int position) {
        return super.getViewType(position);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new imageViewHolder(parent);
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Moves to or from the last slot are ignored so a trailing add tile stays put: with five
        // items, position 4 never moves and nothing is dragged onto it.
        if(fromPosition == getAllData().size()-1 || toPosition == getAllData().size()-1) return;
        if(getAllData() != null && getAllData().size()>0 ){
            //交换数据
            if(fromPosition < toPosition){
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(getAllData(), i, i +1);
                }
            } else {
                // Backward drags swap toward the front: moving 3 to 1 in [A,B,C,D,E] gives
                // [A,B,D,C,E], then [A,D,B,C,E].
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(getAllData(), i, i -1);
                }
            }
            // One move notice describes the whole shift: the dragged item leaves fromPosition and
            // the items in between slide by one.
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    private class imageViewHolder extends BaseViewHolder<Object>{

        private RoundAngleFrameImageView ivImage;
        private ImageView ivDelete;

        public imageViewHolder(ViewGroup parent) {
            super(parent, R.layout.layout_add_image_view);
            ivImage = $(R.id.ivImage);
            ivDelete = $(R.id.ivDelete);
            ivImage.setPaintColor(ActivityCompat.getColor(getContext(), R.color.bg_line));
        }

        @Override
        public void setData(final Object data) {
            super.setData(data);
            if(data instanceof String){ // 添加
                ivDelete.setVisibility(View.INVISIBLE);
                Glide.with(getContext()).load(R.mipmap.img_add_image).into(ivImage);
            } else {
                // A failed load falls back to the class error image; the rotation comes from the
                // bean.
                Glide.with(getContext()).load(((UploadMusicImgBean)data).getUrl())
                        .transform(new CenterCrop(getContext().getApplicationContext()), new RotateTransformation(getContext().getApplicationContext(), ((UploadMusicImgBean)data).getRotate()))
                        .error(R.mipmap.ic_load_class_error).into(ivImage);
                ivDelete.setVisibility(View.VISIBLE);
            }
            // Set anew on every bind so the closure holds the item this holder now shows.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Read before remove, while the item is still in the list; the cast expects an
                    // UploadMusicImgBean since only beans show the delete button.
                    int position = getDataPosition();
                    remove(data);
                    if(onClickRemove != null){
                        onClickRemove.onRemove(position, (UploadMusicImgBean)data);
                    }
                    // Every tile is rebound after the removal, which refreshes each holder's
                    // delete listener.
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private onClickRemove onClickRemove;

    public void setOnClickRemove(onClickRemove onClickRemove) {
        this.onClickRemove = onClickRemove;
    }

    public interface onClickRemove{
        void onRemove(int position, UploadMusicImgBean data);
    }
}
