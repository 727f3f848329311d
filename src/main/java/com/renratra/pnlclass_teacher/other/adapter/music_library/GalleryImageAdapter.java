/*
 * Binds a photo picker grid of ChoosePhotoBean items, each with a badge that shows its pick number
 * when checked. The shared index field holds the highest number handed out; it is rebuilt while
 * rows bind and bumped by each new pick, so a pick gets the next number after it. selectNum comes
 * only from setSelectNum and is compared with GalleryListActivity.MAX_SELECT_NUMBER to dim
 * unchecked photos and refuse further picks, so the host must keep it current. Each accepted tap
 * is reported through onClickCheck.
 */
package com.renratra.pnlclass_teacher.other.adapter.music_library;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.view.music_library.GalleryListActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GalleryImageAdapter extends RecyclerArrayAdapter<ChoosePhotoBean> {

    /**
     * Count of checked photos as last told by the host; nothing in this adapter changes it.
     */
    private int selectNum = 0;
    private int index = 0;
    public void setSelectNum(int selectNum){
        this.selectNum = selectNum;
    }
    public GalleryImageAdapter(Context context){
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new imageViewHolder(parent);
    }

    private class imageViewHolder extends BaseViewHolder<ChoosePhotoBean>{

        private ImageView ivImage;
        private TextView tvSelect;

        public imageViewHolder(ViewGroup parent) {
            super(parent, R.layout.layout_gallery_image);
            ivImage = $(R.id.ivImage);
            tvSelect = $(R.id.tvSelect);

        }

        @Override
        public void setData(final ChoosePhotoBean data) {
            super.setData(data);
            // Binding position 0 recounts from all checked items, and each checked item bound
            // afterwards raises it to its own number.
            if(getDataPosition() == 0){
                index = 0;
                // Checked items numbered 1 and 3 leave index at 3, so the next pick gets 4 and the
                // gap is not reused.
                for (ChoosePhotoBean bean : getAllData()) {
                    if (bean.isCheck() && index < bean.getIndex()) {
                        index = bean.getIndex();
                    }
                }
            }
            Glide.with(getContext())
                    .load(data.getPath())
                    .error(R.mipmap.img_add_image)
                    .into(ivImage);
            if(data.isCheck()){
                tvSelect.setBackground(ActivityCompat.getDrawable(getContext(), R.drawable.bg_round_fed));
                ivImage.setAlpha(1f);
                tvSelect.setText(data.getIndex()+"");
                if(index < data.getIndex()){
                    index = data.getIndex();
                }
            } else {
                tvSelect.setText("");
                tvSelect.setBackgroundResource(R.mipmap.ic_unchoice);
                // At the limit, only unchecked photos are dimmed to half opacity, as a hint that
                // they can't be picked.
                if(selectNum >= GalleryListActivity.MAX_SELECT_NUMBER){
                    ivImage.setAlpha(0.5f);
                } else {
                    ivImage.setAlpha(1f);
                }
            }
            tvSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Unchecking resets only this item's number to 0 and changes only its
                    // background here; other items keep their numbers and index is not lowered.
                    if(data.isCheck()){
                        data.setCheck(false);
                        data.setIndex(0);
                        tvSelect.setBackgroundResource(R.mipmap.ic_unchoice);
                    }else {
                        // A pick at the limit shows a toast naming the limit and returns before
                        // onCheck, so the host hears nothing.
                        if(selectNum >= GalleryListActivity.MAX_SELECT_NUMBER){
                            ToastUtils.makeText(getContext(), 0, "最多只能上传"+ GalleryListActivity.MAX_SELECT_NUMBER + "张图片", ToastUtils.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        data.setCheck(true);
                        tvSelect.setBackground(ActivityCompat.getDrawable(getContext(), R.drawable.bg_round_fed));
                        // With index at 3 the new pick is numbered 4.
                        index++;
                        data.setIndex(index);
                    }
                    // The listener gets the new checked state, after the bean's number has been
                    // set or cleared.
                    if(onClickCheck != null){
                        onClickCheck.onCheck(data.isCheck(),data);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private onClickCheck onClickCheck;

    public void setOnClickCheck(onClickCheck onClickCheck) {
        this.onClickCheck = onClickCheck;
    }

    public interface onClickCheck{
        void onCheck(boolean isCheck, ChoosePhotoBean data);
    }

}
