/*
 * Lists recorded job videos in a dialog, naming each by its position and showing a time. In delete
 * mode each row also shows a delete icon, and tapping it passes the row position to
 * onShowListener. The isDel flag is shared by all rows and read only during bind, so the list must
 * be refreshed after it changes.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.RecordJobVideoBean;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogWorkvideoListAdapter extends RecyclerArrayAdapter<RecordJobVideoBean> {
    private boolean isDel;

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public DialogWorkvideoListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<RecordJobVideoBean> {
        private ImageView delIv;
        private TextView videoNameTv;
        private TextView videoTimeTv;
        public ViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_work_video);
            delIv = $(R.id.delIv);
            videoNameTv = $(R.id.videoNameTv);
            videoTimeTv = $(R.id.videoTimeTv);
        }

        @Override
        public void setData(RecordJobVideoBean bean) {
            // Names count from 1, so position 0 shows 视频1. Names follow list order, not any field
            // of the bean.
            videoNameTv.setText("视频"+(getDataPosition()+1));
            String createTime;
            // A non-empty sortTime is used first, with createTime as the fallback. The chosen
            // string must parse as a long, or parseLong throws NumberFormatException.
            if (TextUtils.isEmpty(bean.getSortTime())){
                createTime=bean.getCreateTime();
            }else {
                createTime=bean.getSortTime();
            }
            if(createTime!=null){
                videoTimeTv.setText(AppDateUtil.getStringByFormat1(Long.parseLong(createTime), "yyyy.MM.dd HH:mm"));
            }
            delIv.setVisibility(isDel?View.VISIBLE: View.GONE);
            delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The listener must be set before delete mode is turned on. The position is
                    // read at tap time.
                    onShowListener.onShow(getDataPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
    private onShowListener onShowListener;

    /**
     * This only stores the delete-icon listener; it sets no click listener on any view.
     */
    public void setOnClickListener(DialogWorkvideoListAdapter.onShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    public interface onShowListener {
        void onShow(int i);
    }
}
