/*
 * Shows screenshot thumbnails in a list, each with a close icon. Each row loads the item's small
 * image into its image view. Tapping the close icon reports that row's data position to the
 * ClickListener given to setListener. With no listener set, a tap is only passed to click
 * tracking.
 */
package com.renratra.pnlclass_teacher.other.adapter.classroom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.classroom.GetJIeTuListBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class JieTuListAdapter extends RecyclerArrayAdapter<GetJIeTuListBean.ImageListBean> {


    /**
     * Kept so each view holder can pass it to GlideUtil when it loads a thumbnail.
     */
    private Context mContext;

    public JieTuListAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<GetJIeTuListBean.ImageListBean>{

        private final ImageView img,imgClose;
        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_jietu_layout);
            img = (ImageView) $(R.id.img);
            imgClose = (ImageView) $(R.id.imgClose);
        }

        @Override
        public void setData(GetJIeTuListBean.ImageListBean data) {
            super.setData(data);

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The position is read when the tap happens, not captured at bind time.
                    if (clickListener !=null){
                        clickListener.close(getDataPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Loads the small image URL, not a full-size one, and passes img_jietu_def as the
            // fourth argument.
            GlideUtil.display(mContext,img,data.getSmallImageUrl(),R.mipmap.img_jietu_def);
        }
    }



    public interface ClickListener{
        void close(int pos);
    }

    /**
     * Null until setListener is called.
     */
    private ClickListener clickListener;

    public void setListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }
}
