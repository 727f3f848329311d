/*
 * Thumbnail adapter for the page images. Each cell loads the image path with Glide, center-cropped
 * and rotated by the bean's rotate value, and shows a frame view only on the cell whose data
 * position equals select. onMove reorders the backing data with a chain of adjacent swaps and
 * shifts select so it stays on the same image. It then notifies the RecyclerView and forwards the
 * same from/to pair to onItemMoveListener, so the owner can mirror the change in its own list.
 */
package com.renratra.pnlclass_teacher.view.music_library;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.RotateTransformation;
import com.renratra.pnlclass_teacher.other.widgets.dragrv.callback.MoveTouchCallback;

import java.util.Collections;

/**
 * Thumbnail strip of the page images. The selected thumbnail is framed; dragging (through
 * MoveTouchCallback) reorders the items, keeps the selection on the same image and reports each
 * step to the onItemMoveListener.
 */
public class UploadMusicImageAdapter extends RecyclerArrayAdapter<ChoosePhotoBean> implements MoveTouchCallback.ItemTouchAdapter {

    /**
     * Data position of the selected thumbnail.
     */
    private int select = 0;

    /**
     * Optional listener; while it is null, moves are not reported.
     */
    private onItemMoveListener onItemMoveListener;

    public UploadMusicImageAdapter(Context context) {
        super(context);
    }

    /**
     * Only stores the index; the caller has to refresh the adapter for the frame to move.
     */
    public void setSelect(int select) {
        this.select = select;
    }

    public int getSelect() {
        return select;
    }

    public void setOnItemMoveListener(onItemMoveListener onItemMoveListener) {
        this.onItemMoveListener = onItemMoveListener;
    }

    public interface onItemMoveListener {
        void onMove(int fromPostion, int toPosition);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new imageViewHolder(parent);
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Ignores moves when there is no data.
        if (getAllData() == null || getAllData().size() == 0) {
            return;
        }
        // Moves one item by adjacent swaps. For example, with [A,B,C,D], a move from 1 to 3 swaps
        // (1,2) and then (2,3), giving [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(getAllData(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(getAllData(), i, i - 1);
            }
        }
        // the selection follows the image it was on
        if (select == fromPosition) {
            select = toPosition;
        } else if (fromPosition < select && select <= toPosition) {
            // On a forward move, items between the old and new place shift back one. For example,
            // a move from 1 to 3 with select 2 gives select 1.
            select--;
        } else if (toPosition <= select && select < fromPosition) {
            // On a backward move, items between the new and old place shift forward one. For
            // example, a move from 3 to 1 with select 1 gives select 2.
            select++;
        }
        // Reports a single move instead of a full refresh, so the frame visibility of the cells is
        // not rebound here.
        notifyItemMoved(fromPosition, toPosition);
        if (onItemMoveListener != null) {
            // Called after the data and select are updated, with the same indexes the adapter
            // used.
            onItemMoveListener.onMove(fromPosition, toPosition);
        }
    }

    private class imageViewHolder extends BaseViewHolder<ChoosePhotoBean> {

        private ImageView ivImage;
        private View vSelect;

        public imageViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_upload_music_image);
            ivImage = $(R.id.ivImage);
            vSelect = $(R.id.vSelect);
        }

        @Override
        public void setData(ChoosePhotoBean data) {
            super.setData(data);
            // The application context is used for Glide. The crop is applied first and the
            // rotation second, by the bean's stored angle.
            Glide.with(getContext().getApplicationContext()).load(data.getPath())
                    .transform(new CenterCrop(getContext().getApplicationContext()), new RotateTransformation(getContext().getApplicationContext(), data.getRotate()))
                    .into(ivImage);
            // INVISIBLE rather than GONE keeps each cell the same size whether or not it is
            // selected.
            vSelect.setVisibility(getDataPosition() == select ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
