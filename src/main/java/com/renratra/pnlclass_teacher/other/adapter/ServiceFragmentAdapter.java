/*
 * Shows a news list in which each row has an image, a source and a title. The first two rows carry
 * a top or hot badge, and the divider is hidden on the row whose position equals size. Tapping a
 * row passes its position, title and URL to the listener the caller set. The public size field is
 * only read here, so the caller is responsible for setting it.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ServiceFragmentBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ServiceFragmentAdapter extends RecyclerArrayAdapter<ServiceFragmentBean.NewsBean> {
    private SelectListener selectListener;
    /**
     * Data position at which the divider is hidden; it defaults to 0 and is compared with each
     * row's data position.
     */
    public int size;

    public ServiceFragmentAdapter(Context context, List<ServiceFragmentBean.NewsBean> typeInfos) {
        super(context, typeInfos);

    }
    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<ServiceFragmentBean.NewsBean> {
        private ImageView bq;
        private TextView title3;
        private ImageView img;
        private TextView from;
        private ConstraintLayout c1;
        private View line;
        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_service_news);
            bq = $(R.id.bq);
            img = $(R.id.img);
            title3 = $(R.id.title3);
            from = $(R.id.from);
            c1 = $(R.id.c1);
            line = $(R.id.line);
        }

        @Override
        public void setData(final ServiceFragmentBean.NewsBean newsBean) {
            Log.i("ViewHolder","position"+getDataPosition());
            // The listener is looked up at tap time, and the click sends the data position rather
            // than the adapter position.
            c1.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    selectListener.OnSelectListener(getDataPosition(),newsBean.getTitle(),newsBean.getUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            GlideUtil.loadImg(getContext(),newsBean.getImageUrl(),img);
            from.setText(newsBean.getFrom());
                // Example: with size 4, only the row at data position 4 hides its divider.
                if (getDataPosition() == size) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                // Rows from position 2 on hide the badge and show the plain title.
                if (getDataPosition() > 1) {
                    bq.setVisibility(View.GONE);
                    title3.setText(newsBean.getTitle());
                    title3.setVisibility(View.VISIBLE);
                }else{
                    bq.setVisibility(View.VISIBLE);
                    if (getDataPosition() == 0) {
                        bq.setBackgroundResource(R.mipmap.img_top);
                    } else if (getDataPosition() == 1){
                        bq.setBackgroundResource(R.mipmap.img_hot);
                    }
                    // The fixed prefix is made transparent by the span below but still takes up
                    // width, so the visible title starts after that space at the front of the
                    // text.
                    String textview_txt = "缩进   " + newsBean.getTitle();

                    SpannableStringBuilder style = new SpannableStringBuilder(textview_txt);
                    ForegroundColorSpan colorSpan =  new ForegroundColorSpan(Color.TRANSPARENT);

                    //该方法设置字体的前景色
                    style.setSpan(colorSpan,0,"缩进   ".length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    title3.setText(style);
                }
        }
    }

    /**
     * Receives the tapped row's data position, title and URL.
     */
    public interface SelectListener {
        void OnSelectListener(int type, String title, String url);
    }
}
