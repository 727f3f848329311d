/*
 * Binds courseware library rows into a RecyclerView list. Each row shows a name, a creation time
 * and an icon chosen from the row's type, file type, suffix and conversion status. All holders
 * share some adapter state: the noMore flag that hides the per-row more button, the moreListener
 * that receives taps on it, and a snapshot suffix read once from app config for video thumbnails.
 * Each bind resets colours and visibilities first, because holders are reused across rows.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CoursewareBaseBean;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CoursewareLibraryAdapter extends RecyclerArrayAdapter<CoursewareBaseBean.RowsBean> {
    /**
     * Kept for the video thumbnail load, which casts it to AppCompatActivity, so the adapter must
     * be built with an AppCompatActivity context.
     */
    private Context context;
    /**
     * When this is 1, every bound row hides the more button, and any other value shows it. Only
     * bind reads it, so the list must be refreshed after changing it.
     */
    private int noMore;

    public int getNoMore() {
        return noMore;
    }

    @Override
    public void setNoMore(int noMore) {
        this.noMore = noMore;
    }

    private String firstFrame;

    public CoursewareLibraryAdapter(Context context) {
        super(context);
        this.context = context;
        // Read once at construction and appended to a video's file path to form its thumbnail
        // address, so a later config change is not seen by this adapter.
        firstFrame = AppConfigFileImpl.getStringParams(context, "OssSnapshot");

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Must be set before a user can tap a row's more button, since the click handler calls it
     * directly.
     */
    private onMoreListener moreListener;

    public void setMoreListener(onMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public class ViewHolder extends BaseViewHolder<CoursewareBaseBean.RowsBean> {
        ImageView fileTypeIv;
        TextView titleTv;
        TextView fileEditTimeTv;
        ImageView moreIv;
        ConstraintLayout bgCl;
        ImageView isVideoIv;
        /**
         * These hold the layout's original text colours, captured in the constructor, so setData
         * can undo the grey title or red time given to rows that are still converting or failed.
         */
        int titleColor;
        int timeColor;

        public ViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_courseware_base);
            fileTypeIv = $(R.id.fileTypeIv);
            titleTv = $(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
            fileEditTimeTv = $(R.id.fileEditTimeTv);
            moreIv = $(R.id.moreIv);
            bgCl = $(R.id.bgCl);
            isVideoIv = $(R.id.isVideoIv);
            titleColor = titleTv.getCurrentTextColor();
            timeColor = fileEditTimeTv.getCurrentTextColor();
        }

        @Override
        public void setData(CoursewareBaseBean.RowsBean rowsBean) {
            super.setData(rowsBean);
            titleTv.setText(rowsBean.getName());
            // Reset first, because a reused holder may still carry the grey or red colour set by
            // an earlier row's conversion branch.
            titleTv.setTextColor(titleColor);
            fileEditTimeTv.setTextColor(timeColor);
            // Type -2 rows show only the name and the institutions icon. Returning early skips the
            // time, the more button and its click listener.
            if (rowsBean.getType()==-2){
                fileEditTimeTv.setVisibility(View.GONE);
                moreIv.setVisibility(View.GONE);
                isVideoIv.setVisibility(View.GONE);
                fileTypeIv.setImageResource(R.mipmap.icon_institutions);
                return;
            }
            // Made visible again explicitly because a -2 row bound earlier in this holder may have
            // hidden it.
            fileEditTimeTv.setVisibility(View.VISIBLE);
            // createTime is in seconds, so multiplying by 1000L turns it into milliseconds as a
            // long; for example 1,000 becomes 1,000,000.
            fileEditTimeTv.setText(AppDateUtil.getStringByFormat(rowsBean.getCreateTime() * 1000L, "yyyy.MM.dd HH:mm"));

            moreIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // getDataPosition is read at tap time, so the listener gets the row's current
                    // position rather than the one it had at bind.
                    moreListener.OnMoreListener(getDataPosition(), rowsBean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (noMore == 1) {
                moreIv.setVisibility(View.GONE);
            } else {
                moreIv.setVisibility(View.VISIBLE);
            }
            if (rowsBean.getType() == 1) {//文件夹
                fileTypeIv.setImageResource(R.mipmap.icon_item_folder);
                isVideoIv.setVisibility(View.GONE);
            } else if (rowsBean.getType() == 2) {//图片

                fileTypeIv.setImageResource(R.mipmap.icon_file_img);
                isVideoIv.setVisibility(View.GONE);
            } else if (rowsBean.getFileType().equals("video")) {//视频

                // This is reached only for types other than 1 and 2, where fileType must be
                // non-null because equals is called on it. Video rows load a thumbnail from
                // filePath plus the snapshot suffix, fall back to ic_load_yuepu_img, and show the
                // play overlay.
                GlideUtil.loadImgRotate((AppCompatActivity) context, rowsBean.getFilePath() + firstFrame, fileTypeIv, R.mipmap.ic_load_yuepu_img, 0);

                isVideoIv.setVisibility(View.VISIBLE);
            } else if (rowsBean.getFileType().equals("audio")) {

                fileTypeIv.setImageResource(R.mipmap.icon_file_audio);
                isVideoIv.setVisibility(View.GONE);
            } else {
                isVideoIv.setVisibility(View.GONE);
                // Other files pick their icon by convertStatus. Status 1 means converted and is
                // mapped by suffix, so an unmatched suffix such as xls gets the image icon. Status
                // 0 greys the title and shows a converting notice in the time slot. Any other
                // value shows red 上传失败 text.
                if (rowsBean.getConvertStatus() == 1) {//文档转换成功
                    if (rowsBean.getFileSuffix().equals("pdf")) {
                        fileTypeIv.setImageResource(R.mipmap.icon_file_pdf);
                    } else if (rowsBean.getFileSuffix().equals("ppt") || rowsBean.getFileSuffix().equals("pptx")) {
                        fileTypeIv.setImageResource(R.mipmap.icon_file_ppt);
                    } else if (rowsBean.getFileSuffix().equals("docx") || rowsBean.getFileSuffix().equals("dotx") || rowsBean.getFileSuffix().equals("doc") || rowsBean.getFileSuffix().equals("dot") || rowsBean.getFileSuffix().equals("pagers")) {
                        fileTypeIv.setImageResource(R.mipmap.icon_file_doc);
                    } else {
                        fileTypeIv.setImageResource(R.mipmap.icon_file_img);
                    }
                } else if (rowsBean.getConvertStatus() == 0) {//文档转换中
                    fileTypeIv.setImageResource(R.mipmap.icon_file_upload_loading);
                    titleTv.setTextColor(Color.parseColor("#9B9B9B"));
                    fileEditTimeTv.setText("格式转换中，请稍后");
                } else {//文档转换失败
                    fileTypeIv.setImageResource(R.mipmap.icon_file_upload_error);
                    fileEditTimeTv.setText("上传失败");
                    fileEditTimeTv.setTextColor(Color.parseColor("#FF4F4D"));
                }
            }
        }
    }

    public interface onMoreListener {
        public void OnMoreListener(int i, CoursewareBaseBean.RowsBean bean);
    }
}
