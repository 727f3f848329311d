/*
 * Shows image URLs as thumbnails and reports taps by position. The caller sets a listener and the
 * total image count before binding. setData loads each URL with Glide at a fixed size and decides
 * whether the count overlay appears on that thumbnail.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RequiremengImageAdapter extends RecyclerArrayAdapter<String> {
    private Context context;
    private SelectListener selectListener;
    /**
     * Total image count, which may be larger than the number of items shown; it stays zero until
     * SetImageNumber is called, which keeps the overlay hidden.
     */
    private int Number = 0;
    public RequiremengImageAdapter(Context context) {
        super(context);
        this.context = context;
    }
    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public void SetImageNumber(int number) {
        this.Number = number;
    }

    public class ViewHolder extends BaseViewHolder<String> {
        ImageView ivMusicBook;
        LinearLayout out_Mongolia;
        LinearLayout out_alpha;
        TextView tv_imageNum;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.music_image_view);
            ivMusicBook = $(R.id.ivMusicBook);
            out_Mongolia = $(R.id.out_Mongolia);
            out_alpha = $(R.id.out_alpha);
            tv_imageNum = $(R.id.tv_imageNum);
        }
        @Override
        public void setData(String info) {
            // The listener field is read when the tap happens, not at bind time, and receives the
            // item's current data position.
            ivMusicBook.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    selectListener.OnSelectListener(getDataPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // with more than four images, the fourth thumbnail shows an overlay with the total count
            if (Number > 4) {
                if (getDataPosition() == 3) {
                    // Example: with Number 7, the fourth thumbnail's label reads 7; the
                    // empty-string concatenation turns the int into text instead of a resource ID.
                    tv_imageNum.setText("" + Number);
                    out_Mongolia.setVisibility(View.VISIBLE);
                    out_alpha.setVisibility(View.VISIBLE);
                } else {
                    // Both overlay layers are hidden on every other path, because a recycled
                    // holder may still show them from an earlier bind.
                    out_Mongolia.setVisibility(View.GONE);
                    out_alpha.setVisibility(View.GONE);
                }
            } else {
                out_Mongolia.setVisibility(View.GONE);
                out_alpha.setVisibility(View.GONE);
            }
            // Loading through the application context ties the request to the app rather than an
            // activity; the placeholder shows until the image arrives, and the override decodes it
            // at 70 by 70.
            Glide.with(context.getApplicationContext())
                    .load(info)
                    .placeholder(R.mipmap.ic_load_fail_white)
                    .override(70,70)
                    .into(ivMusicBook);
        }
    }

    public interface SelectListener {
        void OnSelectListener(int position);
    }
}
