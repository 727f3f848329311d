/*
 * Binds a list of search-history strings to rows of item_music_search_history, each showing the
 * string in a text view beside a delete icon. The adapter holds one optional callback, and the
 * view holders read it when a row is bound. Tapping the text reports the row's data position and
 * string, and tapping the icon reports the string for deletion. The callback must be set before
 * rows are bound, because binding is the only place where the click listeners are attached.
 */
package com.renratra.pnlclass_teacher.view.music_library;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MusicSearchHistoryAdapter extends RecyclerArrayAdapter<String> {

    public MusicSearchHistoryAdapter(Context context, List<String> objects) {
        super(context, objects);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new viewHolder(parent);
    }


    private class viewHolder extends BaseViewHolder<String> {

        private TextView tvContent;
        private ImageView ivDelete;

        public viewHolder(ViewGroup parent) {
            super(parent, R.layout.item_music_search_history);
            tvContent = $(R.id.tvContent);
            ivDelete = $(R.id.ivDelete);
        }

        @Override
        public void setData(final String data) {
            super.setData(data);
            tvContent.setText(data);
            // With no callback set, the row still shows its text, but no click listener is
            // attached here.
            if (onClickListener != null) {
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        onClickListener.onClickDelete(data);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                tvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // The position comes from getDataPosition at click time, not from when the
                        // row was bound.
                        onClickListener.onItemClick(getDataPosition(), data);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }


        }
    }

    /**
     * Shared by every view holder: read when a row is bound and again inside each click handler.
     */
    private onClickListener onClickListener;

    public void setOnClickListener(MusicSearchHistoryAdapter.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * A caller implements both methods. Delete receives only the string, while a tap also receives
     * the position.
     */
    public interface onClickListener {
        void onClickDelete(String content);

        void onItemClick(int position, String content);

    }
}
